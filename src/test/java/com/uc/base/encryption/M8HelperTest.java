/*
 * Checks M8Helper against one hand-worked vector. Each data byte is XORed with mask[i % 8], so
 * byte 7 gives 0x30^8=0x38 and byte 8 reuses mask[0] to give 0x11. Two check bytes follow, and the
 * XOR 0x20 matches the vector where a sum would give 0x40. Other tests cover offset decoding and
 * null results.
 */
package com.uc.base.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import org.junit.Test;

/**
 * M8Helper的测试，向量为手算：九个字节，第九个字节又用回mask[0]
 */
public class M8HelperTest {

    private static final int[] MASK = {1, 2, 3, 4, 5, 6, 7, 8};
    private static final byte[] PLAIN = {0, 0, 0, 0, 0, 0, 0, 0x30, 0x10};
    // 校验值为0x30^0x10=0x20，校验码是0x20^1和0x20^2
    private static final byte[] CODED = {1, 2, 3, 4, 5, 6, 7, 0x38, 0x11, 0x21, 0x22};

    /** 编码 */
    @Test
    public void encode() {
        assertArrayEquals(CODED, M8Helper.m8Encode(PLAIN, MASK));
    }

    /** 解码 */
    @Test
    public void decode() {
        assertArrayEquals(PLAIN, M8Helper.m8Decode(CODED, MASK));
    }

    /** 从偏移解码，跳过一个字节的头 */
    @Test
    public void decodeFromIndex() {
        byte[] framed = new byte[CODED.length + 1];
        System.arraycopy(CODED, 0, framed, 1, CODED.length);
        assertArrayEquals(PLAIN, M8Helper.m8Decode(framed, 1, MASK));
    }

    /** 参数非法时返回null */
    @Test
    public void illegalInputGivesNull() {
        assertNull(M8Helper.m8Encode(null, MASK));
        assertNull(M8Helper.m8Encode(PLAIN, null));
        // Seven mask values, one short of eight, give null.
        assertNull(M8Helper.m8Encode(new byte[1], new int[7]));
        assertNull(M8Helper.m8Decode(null, MASK));
        assertNull(M8Helper.m8Decode(CODED, null));
        assertNull(M8Helper.m8Decode(CODED, Arrays.copyOf(MASK, 9)));
        // A single byte is too short even for the two check bytes.
        assertNull(M8Helper.m8Decode(new byte[1], MASK));
        assertNull(M8Helper.m8Decode(CODED, -1, MASK));
        // This offset leaves only one byte after the start.
        assertNull(M8Helper.m8Decode(CODED, CODED.length - 1, MASK));
    }

    /** 数据字节或任一校验码被改动时返回null */
    @Test
    public void changedByteGivesNull() {
        // Index 8 is the last data byte; 9 and 10 are the two check bytes.
        for (int i : new int[] {8, 9, 10}) {
            byte[] changed = CODED.clone();
            changed[i] ^= 1;
            assertNull(M8Helper.m8Decode(changed, MASK));
        }
    }
}
