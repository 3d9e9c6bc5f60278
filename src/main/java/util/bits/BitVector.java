package util.bits;

import java.util.Arrays;

/**
 * A vector of bits.
 */
public final class BitVector implements Cloneable {
    
    public BitVector() {
        size = 0;
        words = new int[1];
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            // Bits pack least significant first: index 37 lands in words[1] at bit 5.
            words[size >>> 5] |= (1 << (size & 31));
        }
        size++;
    }

    public final void appendBits(int num, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        // Grows once up front so the per-bit appends below do not reallocate.
        ensureCapacity(size + numBits);
        // Takes the low numBits bits most significant first: num 6 with numBits 3 appends 1, 1, 0.
        for (int i = numBits - 1; i >= 0; i--) {
            appendBit(((num >> i) & 1) == 1);
        }
    }

    public final void ensureCapacity(int newSize) {
        int capacity = words.length << 5;
        if (newSize > capacity) {
            // Rounds up to whole words with no headroom: 33 bits need 2 words.
            int[] newWords = new int[(newSize + 31) >>> 5];
            System.arraycopy(words, 0, newWords, 0, words.length);
            words = newWords;
        }
    }

    @Override
    public final Object clone() {
        // The no-init constructor avoids allocating an array that is replaced at once.
        BitVector copy = new BitVector(0);
        copy.words = words.clone();
        copy.size = size;
        return copy;
    }

    /**
     * Get the bit value at the given index.
     *
     * @param i The index
     * @return The bit value at the given index.
     */
    public final boolean getBit(int i) {
        // Checks only against the array, not size; bits at or past size read as zero because they
        // are never set.
        return (words[i / 32] & (1 << (i & 31))) != 0;
    }

    /**
     * Gets the number of bytes required to represent all bits of this vector.
     *
     * @return Length in bytes
     */
    public final int getByteCount() {
        // Rounds up: 9 bits need 2 bytes.
        return ((size + 7) >>> 3);
    }

    /**
     * @param obj An object
     * @return Whether the two are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitVector)) {
            return false;
        }

        BitVector other = (BitVector) obj;
        return size == other.size && Arrays.equals(words, other.words);
    }

    @Override
    public final int hashCode() {
        return size * 31 + Arrays.hashCode(words);
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder(size / 8 + size + 1);
        for (int i = 0; i < size; i++) {
            // A space precedes every group of 8 bits, including the first.
            if ((i & 7) == 0) {
                buf.append(' ');
            }
            buf.append(getBit(i) ? 'X' : '.');
        }
        return buf.toString();
    }

    // Leaves the fields unset; used by clone() which fills them in
    public BitVector(int unused) {}

    public int[] words;
    public int size;
}
