/*
 * Runs one round trip through M8Helper from the command line. The first argument is UTF-8 text and
 * the rest are parsed as the mask. The encoded bytes are printed as hex, then decoded whole,
 * decoded from offset 1 inside a copy with one leading byte, and decoded again after a one-bit
 * change.
 */
import com.uc.base.encryption.M8Helper;
import java.nio.charset.StandardCharsets;

/**
 * 示例：用命令行给出的文本和八个掩码走一遍编码、解码和从偏移解码
 * 用法：java -cp target/classes examples/M8Example.java 文本 M1 M2 M3 M4 M5 M6 M7 M8
 */
public class M8Example {

    /**
     * 入口
     * 
     * @param args 文本，其后是掩码
     */
    public static void main(String[] args) {
        // With no arguments the length clamps to 0 rather than -1; a non-numeric mask argument
        // makes parseInt throw.
        int[] mask = new int[Math.max(args.length - 1, 0)];
        for (int i = 0; i < mask.length; i++) {
            mask[i] = Integer.parseInt(args[i + 1]);
        }
        String source = args.length > 0 ? args[0] : "";
        byte[] coded = M8Helper.m8Encode(source.getBytes(StandardCharsets.UTF_8), mask);
        // The message assumes a wrong mask count caused the null, as the tests show for seven
        // masks.
        if (coded == null) {
            System.out.println("the mask needs eight numbers: TEXT M1 M2 M3 M4 M5 M6 M7 M8");
            return;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : coded) {
            // A negative byte prints as its unsigned two digits, so -1 gives ff.
            hex.append(String.format("%02x", b));
        }
        System.out.println("encoded: " + hex);
        System.out.println("decoded: " + text(M8Helper.m8Decode(coded, mask)));
        // 前面加一个字节的头，从index 1开始解码
        byte[] framed = new byte[coded.length + 1];
        System.arraycopy(coded, 0, framed, 1, coded.length);
        System.out.println("from index 1: " + text(M8Helper.m8Decode(framed, 1, mask)));
        // 改动一个字节，校验不通过
        coded[0] ^= 1;
        System.out.println("one byte changed: " + text(M8Helper.m8Decode(coded, mask)));
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "null" : new String(bytes, StandardCharsets.UTF_8);
    }
}
