/*
 * Checks ScaledMatrix.expand. Each module is widened by the first factor and each row is repeated
 * by the second, and rows come out bottom-up, so the matrix's first row lands last.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScaledMatrixTest {

    @Test
    public void expandRepeatsRowsBottomUpAndWidensModules() {
        ScaledMatrix matrix = new ScaledMatrix(2, 1);
        matrix.index = 0;
        matrix.currentBlock().bytes[0] = 1;
        matrix.index = 1;
        matrix.currentBlock().bytes[85] = 1;

        // Two rows of 86 modules, scaled 2 wide and 3 high, give 6 rows of 172. Row 0's module 0
        // fills columns 0 and 1 of grid rows 3 to 5. Row 1's module 85 fills columns 170 and 171
        // of grid rows 0 to 2.
        byte[][] grid = matrix.expand(2, 3);

        assertEquals(6, grid.length);
        assertEquals(86 * 2, grid[0].length);
        // the first row ends up at the bottom, three times
        for (int row = 3; row < 6; row++) {
            assertEquals(1, grid[row][0]);
            assertEquals(1, grid[row][1]);
            assertEquals(0, grid[row][2]);
            assertEquals(0, grid[row][171]);
        }
        for (int row = 0; row < 3; row++) {
            assertEquals(0, grid[row][0]);
            assertEquals(0, grid[row][169]);
            assertEquals(1, grid[row][170]);
            assertEquals(1, grid[row][171]);
        }
        assertArrayEquals(grid[3], grid[5]);
    }
}
