package com.fenrevia.image.jpeg;

/**
 * IndexMap is used in the HTree tree structure to insert values in the tree. It pairs an index
 * with the HTree children it refers to.
 */

public class IndexMap {
    /**
     * The current index used to access the {@link HTree children} of its parent in the tree.
     */
    public int index;

    /**
     * The HTree node holding the children.
     */
    public final HTree children;

    /**
     * Allows the index to be set also the children to be initialized when a IndexMap is constructed.
     * @param index - The index value in the binary number.
     * @param children - The HTree holding the children of a node.
     */
    public IndexMap(int index, HTree children){
        // The index stays mutable so it can be advanced, while the children reference stays fixed.
        this.index = index;
        // Stored as passed, not copied, so the node is shared with the caller.
        this.children = children;
    }
}
