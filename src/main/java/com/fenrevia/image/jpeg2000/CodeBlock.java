package com.fenrevia.image.jpeg2000;

public class CodeBlock {

    /**
     * Index of the precinct of its resolution that holds this code-block.
     */
    public int precinctNumber;
}
