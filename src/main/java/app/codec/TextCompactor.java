package app.codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class TextCompactor {
    // text compaction's mixed submode: 0-9 & CR HT , : # - . $ / + % * = ^, then latches and shifts (0) and space
    public static final byte[] primaryAlphabet = {
            48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 38, 13, 9, 44, 58,
            35, 45, 46, 36, 47, 43, 37, 42, 61, 94, 0, 32, 0, 0, 0};
    // text compaction's punctuation submode, then the latch to alpha (0)
    public static final byte[] secondaryAlphabet = {
            59, 60, 62, 64, 91, 92, 93, 95, 96, 126, 33, 13, 9, 44, 58,
            10, 45, 46, 36, 47, 34, 124, 42, 40, 41, 63, 123, 125, 39, 0};
    public static final byte[] primaryIndex = new byte[128];
    public static final byte[] secondaryIndex = new byte[128];
    public static final Charset charset = StandardCharsets.ISO_8859_1;

    static {
        Arrays.fill(primaryIndex, (byte) -1);
        for (int i = 0; i < primaryAlphabet.length; i++) {
            byte input = primaryAlphabet[i];
            if (input > 0) {
                primaryIndex[input] = (byte) i;
            }
        }
        Arrays.fill(secondaryIndex, (byte) -1);
        for (int i = 0; i < secondaryAlphabet.length; i++) {
            byte input = secondaryAlphabet[i];
            if (input > 0) {
                secondaryIndex[input] = (byte) i;
            }
        }
    }

    public static void appendBinary(byte[] bytes, int count, int mode, StringBuilder stringBuilder) {
        if (count == 1 && mode == 0) {
            stringBuilder.append((char) 913);
        } else if (count % 6 == 0) {
            stringBuilder.append((char) 924);
        } else {
            stringBuilder.append((char) 901);
        }
        int pos = 0;
        if (count >= 6) {
            char[] digits = new char[5];
            // every 6 bytes become 5 base-900 digits
            for (pos = 0; count - pos >= 6; pos += 6) {
                long value = 0;
                for (int k = 0; k < 6; k++) {
                    value = (value << 8) + ((long) (bytes[pos + k] & 255));
                }
                for (int k = 0; k < 5; k++) {
                    digits[k] = (char) (value % 900);
                    value /= 900;
                }
                for (int k = 4; k >= 0; k--) {
                    stringBuilder.append(digits[k]);
                }
            }
        }
        for (; pos < count; pos++) {
            stringBuilder.append((char) (bytes[pos] & 255));
        }
    }

    public static void appendNumeric(int start, int count, String str, StringBuilder stringBuilder) {
        StringBuilder chunk = new StringBuilder((count / 3) + 1);
        BigInteger base = BigInteger.valueOf(900);
        BigInteger zero = BigInteger.valueOf(0);
        int offset = 0;
        while (offset < count) {
            chunk.setLength(0);
            int min = Math.min(44, count - offset);
            String digits = "1" + str.substring(start + offset, (start + offset) + min);
            BigInteger bigInteger = new BigInteger(digits);
            do {
                chunk.append((char) bigInteger.mod(base).intValue());
                bigInteger = bigInteger.divide(base);
            } while (!bigInteger.equals(zero));
            for (int pos = chunk.length() - 1; pos >= 0; pos--) {
                stringBuilder.append(chunk.charAt(pos));
            }
            offset += min;
        }
    }

    public static int encodeText(String str, int start, int count, StringBuilder sb, int submode) {
        char charAt;
        StringBuilder stringBuilder = new StringBuilder(count);
        int idx = 0;
        while (true) {
            charAt = str.charAt(start + idx);
            int next;
            // a mode switch re-reads the same character in the new submode
            switch (submode) {
                case 0:
                    if (!isUpperCase(charAt)) {
                        if (!isLowerCase(charAt)) {
                            if (primaryIndex[charAt] != -1) {
                                stringBuilder.append('\u001c');
                                submode = 2;
                                continue;
                            }
                            stringBuilder.append('\u001d');
                            stringBuilder.append((char) secondaryIndex[charAt]);
                            break;
                        }
                        stringBuilder.append('\u001b');
                        submode = 1;
                        continue;
                    }
                    if (charAt == ' ') {
                        stringBuilder.append('\u001a');
                        break;
                    }
                    stringBuilder.append((char) (charAt - 65));
                    break;
                case 1:
                    if (!isLowerCase(charAt)) {
                        if (!isUpperCase(charAt)) {
                            if (primaryIndex[charAt] != -1) {
                                stringBuilder.append('\u001c');
                                submode = 2;
                                continue;
                            }
                            stringBuilder.append('\u001d');
                            stringBuilder.append((char) secondaryIndex[charAt]);
                            break;
                        }
                        stringBuilder.append('\u001b');
                        stringBuilder.append((char) (charAt - 65));
                        break;
                    } else if (charAt == ' ') {
                        stringBuilder.append('\u001a');
                        break;
                    } else {
                        stringBuilder.append((char) (charAt - 97));
                        break;
                    }
                case 2:
                    if (primaryIndex[charAt] != -1) {
                        stringBuilder.append((char) primaryIndex[charAt]);
                        break;
                    } else if (isUpperCase(charAt)) {
                        stringBuilder.append('\u001c');
                        submode = 0;
                        continue;
                    } else if (isLowerCase(charAt)) {
                        stringBuilder.append('\u001b');
                        submode = 1;
                        continue;
                    } else {
                        next = start + idx + 1;
                        if (next < count && secondaryIndex[str.charAt(next)] != -1) {
                            stringBuilder.append('\u0019');
                            submode = 3;
                            continue;
                        } else {
                            stringBuilder.append('\u001d');
                            stringBuilder.append((char) secondaryIndex[charAt]);
                            break;
                        }
                    }
                default:
                    if (secondaryIndex[charAt] == -1) {
                        stringBuilder.append('\u001d');
                        submode = 0;
                        continue;
                    }
                    stringBuilder.append((char) secondaryIndex[charAt]);
                    break;
            }
            next = idx + 1;
            if (next >= count) {
                // pack pairs of base-30 values into one codeword
                int length = stringBuilder.length();
                charAt = '\u0000';
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 2 != 0) {
                        charAt = (char) ((charAt * 30) + stringBuilder.charAt(pos));
                        sb.append(charAt);
                    } else {
                        charAt = stringBuilder.charAt(pos);
                    }
                }
                if (length % 2 != 0) {
                    sb.append((char) ((charAt * 30) + 29));
                }
                return submode;
            }
            idx = next;
        }
    }

    public static boolean isLowerCase(char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }

    public static boolean isUpperCase(char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }
}
