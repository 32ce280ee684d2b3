/*
 * Computes the inverse of two 4x4 integer block transforms: cosine for the cosine transform and
 * walsh for the Walsh-Hadamard transform, each on 16 row-major coefficients. Each method first
 * runs a pass down the four columns into a scratch array. It then runs a pass across the rows of
 * that array, which rounds and divides by 8. The result is stored as outArray[column][row].
 */
package com.fenrevia.image.webm;

@SuppressWarnings("checkstyle:MagicNumber")
class Transform {

    /**
     * inverse discrete cosine transform of a 4x4 block of coefficients
     *
     * @param input 16 coefficients
     */
    public static int[][] cosine(final int[] input) {
        //first pass
        int offset = 0;
        final int[] intermediate = new int[16];
        int a;
        int b;
        int c;
        int d;
        // Column pass: offset picks the column, and +4, +8 and +12 step down its rows; input needs
        // at least 16 values, and only the first 16 are read.
        for (int i = 0; i < 4; i++) {

            a = input[offset] + input[offset + 8];
            b = input[offset] - input[offset + 8];

            // Each constant is multiplied in and shifted right by 16, so it scales by a fraction
            // of 65536 using only integer arithmetic.
            c = ((input[offset + 4] * 35468) >> 16) - (input[offset + 12] + ((input[offset + 12] * 20091) >> 16));
            d = (input[offset + 4] + ((input[offset + 4] * 20091) >> 16)) + ((input[offset + 12] * 35468) >> 16);

            intermediate[offset] = a + d;
            intermediate[offset + 12] = a - d;
            intermediate[offset + 4] = b + c;
            intermediate[offset + 8] = b - c;

            offset++;
        }

        //second pass
        int ip = 0;

        final int[][] outArray = new int[4][4];
        int out = 0;
        for (int i = 0; i < 4; i++) {
            a = intermediate[ip] + intermediate[ip + 2];
            b = intermediate[ip] - intermediate[ip + 2];
            c = ((intermediate[ip + 1] * 35468) >> 16) - (intermediate[ip + 3] + ((intermediate[ip + 3] * 20091) >> 16));
            d = (intermediate[ip + 1] + ((intermediate[ip + 1] * 20091) >> 16)) + ((intermediate[ip + 3] * 35468) >> 16);

            // (x + 4) >> 3 divides by 8, rounded to nearest; a lone input[0] = 8 gives a = b = 8
            // and c = d = 0 in every row, so all 16 outputs are (8 + 4) >> 3 = 1.
            intermediate[ip] = (a + d + 4) >> 3;
            intermediate[ip + 3] = (a - d + 4) >> 3;
            intermediate[ip + 1] = (b + c + 4) >> 3;
            intermediate[ip + 2] = (b - c + 4) >> 3;

            outArray[0][out] = (a + d + 4) >> 3;
            outArray[3][out] = (a - d + 4) >> 3;
            outArray[1][out] = (b + c + 4) >> 3;
            outArray[2][out] = (b - c + 4) >> 3;

            ip += 4;
            out++;
        }
        return outArray;
    }

    /**
     * inverse Walsh-Hadamard transform of a 4x4 block of coefficients
     *
     * @param input 16 coefficients
     */
    public static int[][] walsh(final int[] input) {
        final int[] intermediate = new int[16];
        final int[][] outArray = new int[4][4];
        int a1;
        int b1;
        int c1;
        int d1;
        int e1;
        int ip = 0;
        int a;
        int b;
        int c;
        int d;

        //first pass
        for (int i = 0; i < 4; ++i) {
            a1 = input[i] + input[i + 12];
            b1 = input[i + 4] + input[i + 8];
            c1 = input[i + 4] - input[i + 8];
            d1 = input[i] - input[i + 12];

            intermediate[i] = a1 + b1;
            intermediate[i + 4] = c1 + d1;
            intermediate[i + 8] = a1 - b1;
            intermediate[i + 12] = d1 - c1;
        }

        //second pass
        int out = 0;
        for (int i = 0; i < 4; ++i) {
            a1 = intermediate[ip] + intermediate[ip + 3];
            b1 = intermediate[ip + 1] + intermediate[ip + 2];
            c1 = intermediate[ip + 1] - intermediate[ip + 2];
            d1 = intermediate[ip] - intermediate[ip + 3];

            a = a1 + b1;
            b = c1 + d1;
            c = a1 - b1;
            d = d1 - c1;

            // Same rounding with an offset of 3: a lone input[0] = 8 gives a = b = c = d = 8 in
            // every row, so all 16 outputs are (8 + 3) >> 3 = 1.
            intermediate[ip] = (a + 3) >> 3;
            intermediate[ip + 1] = (b + 3) >> 3;
            intermediate[ip + 2] = (c + 3) >> 3;
            intermediate[ip + 3] = (d + 3) >> 3;

            outArray[0][out] = (a + 3) >> 3;
            outArray[1][out] = (b + 3) >> 3;
            outArray[2][out] = (c + 3) >> 3;
            outArray[3][out] = (d + 3) >> 3;
            ip += 4;
            out++;
        }
        return outArray;
    }
}
