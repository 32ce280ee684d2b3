package com.fenrevia.image.jpeg;

/**
 * A node of the Huffman code tree, indexed by {@link IndexMap}.
 */
public class HTree {
}
