/*
 * Holds a fixed row of Block buffers and turns them into an enlarged byte grid. Each block becomes
 * scale rows of the grid, each byte is repeated outputRows times across, and the block order is
 * flipped vertically. Callers choose the working block through the public index.
 */
package app.codec;

import barcode.Block;

public final class ScaledMatrix {
    public final Block[] blocks;
    public final int stride;
    public final int blockCount;
    public int index;

    public ScaledMatrix(int count, int bytesPerBlock) {
        this.blocks = new Block[count];
        for (int i = 0; i < count; i++) {
            // The size passed to each Block grows with bytesPerBlock. For example, 3 gives
            // (3+4)*17+1 = 120, and stride below becomes 3*17 = 51.
            this.blocks[i] = new Block(((bytesPerBlock + 4) * 17) + 1, 6);
        }
        this.stride = bytesPerBlock * 17;
        this.blockCount = count;
        // With index at -1, currentBlock throws ArrayIndexOutOfBoundsException until a caller sets
        // index to 0 or more.
        this.index = -1;
    }

    public final Block currentBlock() {
        return this.blocks[this.index];
    }

    public final byte[][] expand(int outputRows, int scale) {
        int rows = this.blockCount * scale;
        int width = this.stride * outputRows;
        byte[][] grid = new byte[rows][width];
        for (int i = 0; i < rows; i++) {
            // Rows are filled bottom-up. With 3 blocks and scale 2, grid rows 5 and 4 come from
            // block 0 and rows 1 and 0 come from block 2.
            int targetRow = (rows - i) - 1;
            byte[] source = this.blocks[i / scale].bytes;
            byte[] expanded = new byte[source.length * outputRows];
            for (int col = 0; col < expanded.length; col++) {
                expanded[col] = source[col / outputRows];
            }
            grid[targetRow] = expanded;
        }
        return grid;
    }
}
