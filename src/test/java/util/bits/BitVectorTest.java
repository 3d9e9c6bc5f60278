/*
 * Tests BitVector's bit order, size, byte count and text form, and that a clone stays independent
 * of its source.
 */
package util.bits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BitVectorTest {

    @Test
    public void appendsAndReadsBitsMostSignificantFirst() {
        BitVector v = new BitVector();
        // 6 in 3 bits is 110 and 1 in 7 bits is 0000001, so bits 0, 1 and 9 are set out of 10. Ten
        // bits need 2 bytes, and toString puts a space before each group of 8.
        v.appendBits(6, 3);
        v.appendBits(1, 7);
        assertTrue(v.getBit(0));
        assertFalse(v.getBit(2));
        assertTrue(v.getBit(9));
        assertEquals(2, v.getByteCount());
        assertEquals(" XX...... .X", v.toString());

        // -1 in 32 bits appends 32 ones, making 42 bits, which need 6 bytes. More than 32 bits at
        // once is refused.
        v.appendBits(-1, 32);
        assertEquals(42, v.size);
        assertTrue(v.getBit(41));
        assertEquals(6, v.getByteCount());
        assertThrows(IllegalArgumentException.class, () -> v.appendBits(0, 33));
    }

    @Test
    public void cloneEqualsItsSourceUntilEitherChanges() {
        BitVector v = new BitVector();
        v.appendBits(5, 4);
        BitVector copy = (BitVector) v.clone();
        assertEquals(v, copy);
        assertEquals(v.hashCode(), copy.hashCode());

        copy.appendBit(false);
        assertNotEquals(v, copy);
        assertEquals(4, v.size);

        copy = (BitVector) v.clone();
        // Changing the source's words directly leaves the copy unchanged, which shows that clone
        // copied the array rather than sharing it.
        v.words[0] ^= 1;
        assertNotEquals(v, copy);
        assertFalse(copy.getBit(0));
    }
}
