/*
 * Masks each byte by XOR with one of eight mask values, chosen by index mod 8, and appends two
 * check bytes. The check bytes are the XOR of all plain bytes, masked with mask[0] and mask[1].
 * Decoding undoes the XOR from a start offset, recomputes the check from the recovered bytes, and
 * returns null on a mismatch or bad arguments. Encoding and decoding must use the same eight-value
 * mask, and no state is kept between calls.
 */
package com.uc.base.encryption;

/**
 * 通用密码编解码器
 * 支持加密和解密方式。牵涉三个概念：原文、编码和密文。编码指的是使用的掩码。
 * 密文末尾附带两个字节的校验码。
 */
public class M8Helper {

    /**
     * 解码
     * 
     * @param sources 解码数据源
     * @param M8mask 掩码数组（长度为8）
     * @return 解码结果，校验失败或参数非法时返回null
     */
    public static byte[] m8Decode(byte[] sources, int M8mask[]) {
        return m8Decode(sources, 0, M8mask);
    }
    
    /**
     * 解码
     * 
     * @param sources 解码数据源
     * @param beginIndex 从哪个index开始
     * @param M8mask 掩码数组（长度为8）
     * @return 解码结果，校验失败或参数非法时返回null
     */
    public static byte[] m8Decode(byte[] sources, int beginIndex, int M8mask[]) {
        // At least the two check bytes must follow beginIndex; with exactly two, the result is an
        // empty array if they equal mask[0] and mask[1] as bytes, since m8 stays 0.
        if (!(beginIndex >= 0 && sources != null && (sources.length - beginIndex) >= 2 && M8mask != null && M8mask.length == 8)) {
            return null;
        }
        byte[] desBuffer = null;
        int lengthD;
        byte check1, check2;
        byte m8 = 0;
        byte k = 0;
        byte c = 0;

        // 开始解码，末尾两个字节是校验码
        lengthD = sources.length - 2 - beginIndex;
        try {
            desBuffer = new byte[lengthD];
            for (int i = 0; i < lengthD; i++) {
                // 临时变量,保存这个字节
                c = sources[i + beginIndex];
                // 利用第i%8个掩码,换算对应的K[0-255]
                k = (byte) (c ^ M8mask[i % 8]);
                // 保存M8计算结果
                desBuffer[i] = k;
                // 把每个解码后的字节xor,得到校验值
                m8 = (byte) (m8 ^ k);
            }

            // 计算校验码
            check1 = (byte) (m8 ^ M8mask[0]);
            // Example: recovered bytes 0x01 and 0x02 give m8 0x03, and mask[0] 0x10 then gives
            // check1 0x13.
            check2 = (byte) (m8 ^ M8mask[1]);

            // Masking with 0xFF and casting back leaves check1 unchanged, so this is a plain byte
            // comparison.
            if (sources[lengthD + beginIndex] == (byte) (check1 & 0xFF) && sources[lengthD + 1 + beginIndex] == (byte) (check2 & 0xFF)) {
                return desBuffer;
            } else {
                // 校验不通过，返回null
                return null;
            }
        } catch (Exception e) {
            // 解码出错，返回null
            return null;
        }            
    }

    /**
     * 编码
     * 
     * @param sources 编码数据源
     * @param M8mask 掩码数组（长度为8）
     * @return 编码结果（末尾附带两个字节的校验码），参数非法时返回null
     */
    public static byte[] m8Encode(byte[] sources, int M8mask[]) {
        if (!(sources != null && M8mask != null && M8mask.length == 8)) {
            return null;
        }

        byte[] desBuffer = null;
        int lengthS;
        byte check1, check2;
        byte m8 = 0;
        byte k = 0;
        byte c = 0;

        // 开始进行数据加密
        lengthS = sources.length;
        try {
            // Output is two bytes longer than the input, so empty input yields only the two check
            // bytes.
            desBuffer = new byte[lengthS + 2];
            // 开始加密
            for (int i = 0; i < lengthS; i++) {
                // 临时变量
                k = sources[i];
                // 利用第i%8个掩码,换算对应的K[0-255]
                c = (byte) (k ^ M8mask[i % 8]);
                // 保存M8计算结果
                desBuffer[i] = c;
                // 把每个原文字节xor,得到校验值
                m8 = (byte) (m8 ^ k);
            }

            // 计算校验码
            check1 = (byte) (m8 ^ M8mask[0]);
            check2 = (byte) (m8 ^ M8mask[1]);

            desBuffer[lengthS] = (byte) (check1); // 保存校验码1
            desBuffer[lengthS + 1] = (byte) (check2); // 保存校验码2
            return desBuffer;
        } catch (Exception e) {
            // 编码出错的情况，返回null
            return null;
        }
    }
}
