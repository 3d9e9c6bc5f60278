/*
 * Checks TextCompactor's text, numeric and byte compaction against codeword lists worked out by
 * hand. The codewords helper packs each value into one char, so a whole output compares as one
 * string.
 */
package app.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextCompactorTest {

    private static String codewords(int... values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) sb.append((char) v);
        return sb.toString();
    }

    @Test
    public void encodeTextCrossesAllFourSubmodes() {
        // A=0, latch lower 27, b=1, latch mixed 28, 1=1, latch punctuation 25, ;=0, <=1, latch alpha 29, Z=25
        StringBuilder sb = new StringBuilder();
        int submode = TextCompactor.encodeText("Ab1;<Z", 0, 6, sb, 0);
        // The ten values pair into codewords as first*30+second. So (0,27) gives 27, (1,28) gives
        // 58, (1,25) gives 55, (0,1) gives 1 and (29,25) gives 895. The returned submode 0 is the
        // one the last latch chose.
        assertEquals(codewords(27, 58, 55, 1, 29 * 30 + 25), sb.toString());
        assertEquals(0, submode);
    }

    @Test
    public void encodeTextShiftsFromLowerAndPadsAnOddCount() {
        // latch lower 27, a=0, shift alpha 27, B=1, shift punctuation 29, @=3, space 26, pad 29
        StringBuilder sb = new StringBuilder();
        int submode = TextCompactor.encodeText("aB@ ", 0, 4, sb, 0);
        // The pairs are (27,0)=810, (27,1)=811, (29,3)=873 and (26,29)=809. The shifts leave the
        // latched submode unchanged, so 1 comes back.
        assertEquals(codewords(27 * 30, 27 * 30 + 1, 29 * 30 + 3, 26 * 30 + 29), sb.toString());
        assertEquals(1, submode);
    }

    @Test
    public void appendNumericTakes44DigitsAtATime() {
        String digits = "12345678901234567890123456789012345678901234" + "12";
        StringBuilder sb = new StringBuilder();
        // The range 2..46 skips the "xx" prefix. The leading 1 plus 44 digits form one 45-digit
        // value that fills 15 base-900 codewords, and the 2 remaining digits form a group of their
        // own.
        TextCompactor.appendNumeric(2, 46, "xx" + digits, sb);
        // "1" + the first 44 digits in base 900, then "1" + "12" = 112
        assertEquals(codewords(491, 81, 137, 450, 302, 67, 15, 174, 492, 862, 667, 475, 869, 12, 434, 112),
                sb.toString());
    }

    @Test
    public void appendBinaryLatchesOrShiftsToByteCompaction() {
        byte[] bytes = {1, 2, 3, 4, 5, 6, (byte) 0xFF};
        StringBuilder sb = new StringBuilder();
        // Six bytes latch with 924 and their 48 bits pack into five codewords. Worked out: 1*900^4
        // + 620*900^3 + 89*900^2 + 74*900 + 846 = 1108152157446 = 0x010203040506.
        TextCompactor.appendBinary(bytes, 6, 2, sb);
        // 0x010203040506 in base 900
        assertEquals(codewords(924, 1, 620, 89, 74, 846), sb.toString());

        sb.setLength(0);
        TextCompactor.appendBinary(bytes, 7, 2, sb);
        // With seven bytes the count is not a multiple of 6, so 901 is used instead. The first six
        // bytes still pack into the same five codewords, and the leftover 0xFF goes out alone as
        // 255.
        assertEquals(codewords(901, 1, 620, 89, 74, 846, 255), sb.toString());

        sb.setLength(0);
        TextCompactor.appendBinary(new byte[]{(byte) 0xFF}, 1, 0, sb);
        // A single byte gets shift 913 when the last argument is 0, but latch 901 when it is 2.
        assertEquals(codewords(913, 255), sb.toString());

        sb.setLength(0);
        TextCompactor.appendBinary(new byte[]{(byte) 0xFF}, 1, 2, sb);
        assertEquals(codewords(901, 255), sb.toString());
    }
}
