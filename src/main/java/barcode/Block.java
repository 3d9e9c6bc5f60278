/*
 * A row of bytes, zeroed when constructed, with a fixed length and tagged with an int kind.
 */
package barcode;

/**
 * One row of modules, one byte each; the kind tells what the block is used for.
 */
public final class Block {
    public final int kind;
    public final byte[] bytes;

    public Block(int length, int kind) {
        this.bytes = new byte[length];
        this.kind = kind;
    }
}
