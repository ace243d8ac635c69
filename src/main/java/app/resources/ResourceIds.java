/*
 * Holds two kinds of static data with no methods: int arrays of attribute ids, and int constants
 * that give positions inside such arrays. A caller passes one array as the set of ids to look up
 * and then uses an index constant to pick one entry from the result. An index therefore means
 * something only for the array whose layout it was counted against. All fields are public, static
 * and non-final, so every reader shares the same array instances and sees any reassignment.
 * Constants written without an initializer hold Java's default of 0, which is the first position.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the index constants that address entries in them.
 */
public abstract class ResourceIds {
    /**
     * These fields are not final, so they are not compile-time constants. They cannot be case
     * labels in a switch, and each use reads the field's current value instead of a copy fixed at
     * compile time. Constants without a suffix form one run: VALUE_u through VALUE_z hold 0 to 5,
     * and VALUE_A through VALUE_U carry on from 6 to 26. An index is valid only when it is below
     * the length of the array it addresses, so 26 needs an array of at least 27 entries.
     */
    public static int VALUE_A = 6;
    /**
     * Constants ending in 0 have one run from VALUE_k0 = 0 up through VALUE_z0 = 15, which carries
     * on into VALUE_A0 = 16 to VALUE_F0 = 21. Several other runs also start from a low value:
     * VALUE_O0 to VALUE_Z0, VALUE_a0 to VALUE_d0, and VALUE_g0 to VALUE_i0.
     */
    public static int VALUE_A0 = 16;
    /**
     * Lowercase a1 to y1 hold 13 to 37, and z1 jumps to 39. VALUE_A1 = 40 and VALUE_B1 = 41 carry
     * that run on past z1.
     */
    public static int VALUE_A1 = 40;
    /**
     * Having no initializer, this field holds 0 once the class is initialized, exactly as if it
     * were written = 0. Together with VALUE_B3 = 1, VALUE_C3 = 2 and VALUE_D3 = 3 it counts the
     * first four positions of an array.
     */
    public static int VALUE_A3;
    public static int VALUE_A4 = 1;
    /**
     * VALUE_v6 through VALUE_z6 hold 0 to 4, so this 5 carries that run on, and it climbs by one
     * per letter up to VALUE_V6 = 26. The shorter runs VALUE_c6 to VALUE_l6 (0 to 9) and VALUE_X6
     * to VALUE_Z6 (0 to 2) reuse the same low values, which is allowed because each index is read
     * against its own array.
     */
    public static int VALUE_A6 = 5;
    /**
     * Lowercase o7 to z7 hold 1 to 12, so this 13 follows on. The run climbs to VALUE_Z7 = 38. A
     * separate lowercase run a7 to j7 also exists and reuses 3 to 14.
     */
    public static int VALUE_A7 = 13;
    /**
     * Lowercase a8 to w8 hold 39 to 61, x8 to z8 hold 64 to 66, and this run ends at VALUE_G8 =
     * 73, the largest value among these constants. Index 73 addresses the 74th entry, so it fits
     * only the longer arrays, such as ATTRS_s with its 127 entries. Against a shorter array the
     * read throws ArrayIndexOutOfBoundsException.
     */
    public static int VALUE_A8 = 67;
    public static int VALUE_B = 7;
    public static int VALUE_B0 = 17;
    public static int VALUE_B1 = 41;
    /**
     * This holds 0 and starts a three-step run with VALUE_C2 = 1 and VALUE_D2 = 2.
     */
    public static int VALUE_B2;
    public static int VALUE_B3 = 1;
    public static int VALUE_B4 = 2;
    /**
     * This holds 0 with no neighbouring B-letter constant of the same suffix, so it names only the
     * first position of whichever array it is used with.
     */
    public static int VALUE_B5;
    public static int VALUE_B6 = 6;
    public static int VALUE_B7 = 14;
    public static int VALUE_B8 = 68;
    public static int VALUE_C = 8;
    public static int VALUE_C0 = 18;
    public static int VALUE_C2 = 1;
    public static int VALUE_C3 = 2;
    public static int VALUE_C6 = 7;
    public static int VALUE_C7 = 15;
    public static int VALUE_C8 = 69;
    public static int VALUE_D = 9;
    public static int VALUE_D0 = 19;
    public static int VALUE_D2 = 2;
    public static int VALUE_D3 = 3;
    public static int VALUE_D6 = 8;
    public static int VALUE_D7 = 16;
    public static int VALUE_D8 = 70;
    public static int VALUE_E = 10;
    public static int VALUE_E0 = 20;
    /**
     * VALUE_E1 = 0, VALUE_F1 = 1 and VALUE_G1 = 2 form a run separate from the 13 to 41 run of the
     * same suffix. Neighbouring names therefore do not mean neighbouring values across runs.
     */
    public static int VALUE_E1;
    /**
     * This holds 0 and starts the run VALUE_F4 = 1 to VALUE_I4 = 4. VALUE_F3 and VALUE_F1 also
     * hold 1, so equal values under different names are expected.
     */
    public static int VALUE_E4;
    public static int VALUE_E5;
    public static int VALUE_E6 = 9;
    public static int VALUE_E7 = 17;
    public static int VALUE_E8 = 71;
    public static int VALUE_F = 11;
    public static int VALUE_F0 = 21;
    public static int VALUE_F1 = 1;
    public static int VALUE_F3 = 1;
    public static int VALUE_F4 = 1;
    public static int VALUE_F6 = 10;
    public static int VALUE_F7 = 18;
    public static int VALUE_F8 = 72;
    public static int VALUE_G = 12;
    /**
     * The run jumps from VALUE_F0 = 21 to 23. No constant of this run names position 22, so that
     * entry of the array is reached by no field of this run.
     */
    public static int VALUE_G0 = 23;
    public static int VALUE_G1 = 2;
    public static int VALUE_G3 = 2;
    public static int VALUE_G4 = 2;
    public static int VALUE_G6 = 11;
    public static int VALUE_G7 = 19;
    public static int VALUE_G8 = 73;
    public static int VALUE_H = 13;
    public static int VALUE_H3 = 3;
    public static int VALUE_H4 = 3;
    public static int VALUE_H6 = 12;
    public static int VALUE_H7 = 20;
    public static int VALUE_I = 14;
    public static int VALUE_I1;
    public static int VALUE_I3 = 4;
    public static int VALUE_I4 = 4;
    public static int VALUE_I5;
    public static int VALUE_I6 = 13;
    public static int VALUE_I7 = 21;
    /**
     * VALUE_I8 = 0, VALUE_J8 = 1 and VALUE_K8 = 2 form their own run, even though the
     * alphabetically earlier VALUE_G8 is 73. Check the value of each field instead of inferring it
     * from its name.
     */
    public static int VALUE_I8;
    public static int VALUE_J = 15;
    public static int VALUE_J1 = 1;
    public static int VALUE_J3 = 5;
    public static int VALUE_J5 = 1;
    public static int VALUE_J6 = 14;
    public static int VALUE_J7 = 22;
    public static int VALUE_J8 = 1;
    public static int VALUE_K = 16;
    /**
     * This jumps from VALUE_J3 = 5 to 7, so 6 is skipped in the run that starts at VALUE_F3 = 1
     * and ends at VALUE_N3 = 10.
     */
    public static int VALUE_K3 = 7;
    public static int VALUE_K5 = 2;
    public static int VALUE_K6 = 15;
    public static int VALUE_K7 = 23;
    public static int VALUE_K8 = 2;
    public static int VALUE_L = 17;
    /**
     * VALUE_L0 holds 0 alone, while VALUE_L1 = 0, VALUE_M1 = 1 and VALUE_N1 = 2 start another
     * short run.
     */
    public static int VALUE_L0;
    public static int VALUE_L1;
    public static int VALUE_L3 = 8;
    public static int VALUE_L5 = 3;
    public static int VALUE_L6 = 16;
    public static int VALUE_L7 = 24;
    public static int VALUE_M = 18;
    public static int VALUE_M1 = 1;
    public static int VALUE_M3 = 9;
    public static int VALUE_M5 = 4;
    public static int VALUE_M6 = 17;
    public static int VALUE_M7 = 25;
    public static int VALUE_N = 19;
    public static int VALUE_N1 = 2;
    public static int VALUE_N3 = 10;
    public static int VALUE_N5 = 5;
    public static int VALUE_N6 = 18;
    public static int VALUE_N7 = 26;
    public static int VALUE_O = 20;
    /**
     * VALUE_O0 = 0 and VALUE_P0 = 1 are followed by VALUE_Q0 = 3, so 2 is skipped. The run then
     * climbs one per letter to VALUE_Z0 = 12.
     */
    public static int VALUE_O0;
    public static int VALUE_O5 = 6;
    public static int VALUE_O6 = 19;
    public static int VALUE_O7 = 27;
    public static int VALUE_P = 21;
    public static int VALUE_P0 = 1;
    /**
     * This holds 0 and begins a run through VALUE_Y3 = 9.
     */
    public static int VALUE_P3;
    public static int VALUE_P5 = 7;
    public static int VALUE_P6 = 20;
    public static int VALUE_P7 = 28;
    public static int VALUE_Q = 22;
    public static int VALUE_Q0 = 3;
    public static int VALUE_Q3 = 1;
    public static int VALUE_Q5 = 8;
    public static int VALUE_Q6 = 21;
    public static int VALUE_Q7 = 29;
    public static int VALUE_R = 23;
    public static int VALUE_R0 = 4;
    public static int VALUE_R3 = 2;
    public static int VALUE_R5 = 9;
    public static int VALUE_R6 = 22;
    public static int VALUE_R7 = 30;
    public static int VALUE_S = 24;
    public static int VALUE_S0 = 5;
    public static int VALUE_S3 = 3;
    public static int VALUE_S6 = 23;
    public static int VALUE_S7 = 31;
    public static int VALUE_T = 25;
    public static int VALUE_T0 = 6;
    public static int VALUE_T3 = 4;
    /**
     * This holds 0 and begins a run through VALUE_X4 = 4.
     */
    public static int VALUE_T4;
    public static int VALUE_T6 = 24;
    public static int VALUE_T7 = 32;
    public static int VALUE_U = 26;
    public static int VALUE_U0 = 7;
    public static int VALUE_U3 = 5;
    public static int VALUE_U4 = 1;
    /**
     * This run of the 5 suffix starts at 2, not 0, and climbs to VALUE_Y5 = 6. Positions 0 and 1
     * of its array are not named by this run.
     */
    public static int VALUE_U5 = 2;
    public static int VALUE_U6 = 25;
    public static int VALUE_U7 = 33;
    public static int VALUE_V0 = 8;
    public static int VALUE_V3 = 6;
    public static int VALUE_V4 = 2;
    public static int VALUE_V5 = 3;
    public static int VALUE_V6 = 26;
    public static int VALUE_V7 = 34;
    /**
     * After VALUE_U = 26 the count restarts: VALUE_W to VALUE_Z hold 1 to 4. No VALUE_V field
     * exists between them.
     */
    public static int VALUE_W = 1;
    public static int VALUE_W0 = 9;
    public static int VALUE_W3 = 7;
    public static int VALUE_W4 = 3;
    public static int VALUE_W5 = 4;
    public static int VALUE_W7 = 35;
    public static int VALUE_X = 2;
    public static int VALUE_X0 = 10;
    public static int VALUE_X2;
    public static int VALUE_X3 = 8;
    public static int VALUE_X4 = 4;
    public static int VALUE_X5 = 5;
    /**
     * This run holds 0 to 2 through VALUE_Z6. It does not join the 0 to 26 run that goes from
     * VALUE_v6 through VALUE_V6.
     */
    public static int VALUE_X6;
    public static int VALUE_X7 = 36;
    public static int VALUE_Y = 3;
    public static int VALUE_Y0 = 11;
    public static int VALUE_Y2 = 1;
    public static int VALUE_Y3 = 9;
    public static int VALUE_Y5 = 6;
    public static int VALUE_Y6 = 1;
    public static int VALUE_Y7 = 37;
    public static int VALUE_Z = 4;
    public static int VALUE_Z0 = 12;
    public static int VALUE_Z2 = 2;
    public static int VALUE_Z4;
    public static int VALUE_Z6 = 2;
    public static int VALUE_Z7 = 38;
    /**
     * VALUE_a0 to VALUE_d0 hold 5 to 8, below VALUE_Z0 = 12. This is a separate run, not a
     * continuation after the Z entry.
     */
    public static int VALUE_a0 = 5;
    public static int VALUE_a1 = 13;
    public static int VALUE_a3 = 3;
    public static int VALUE_a5 = 1;
    /**
     * The lowercase 7-suffix run goes a7 = 3 to h7 = 10 in steps of one, then i7 = 12 and j7 = 14
     * skip 11 and 13.
     */
    public static int VALUE_a7 = 3;
    public static int VALUE_a8 = 39;
    public static int VALUE_b0 = 6;
    public static int VALUE_b1 = 14;
    public static int VALUE_b3 = 4;
    /**
     * This holds 0 and starts a run up to VALUE_f4 = 4. VALUE_g4 then jumps to 6 and the run
     * carries on to VALUE_k4 = 10, so 5 is skipped.
     */
    public static int VALUE_b4;
    public static int VALUE_b5 = 2;
    public static int VALUE_b7 = 4;
    public static int VALUE_b8 = 40;
    public static int VALUE_c0 = 7;
    public static int VALUE_c1 = 15;
    public static int VALUE_c3 = 5;
    public static int VALUE_c4 = 1;
    public static int VALUE_c5 = 3;
    public static int VALUE_c6;
    public static int VALUE_c7 = 5;
    public static int VALUE_c8 = 41;
    public static int VALUE_d0 = 8;
    public static int VALUE_d1 = 16;
    public static int VALUE_d2;
    public static int VALUE_d3 = 6;
    public static int VALUE_d4 = 2;
    public static int VALUE_d5 = 4;
    public static int VALUE_d6 = 1;
    public static int VALUE_d7 = 6;
    public static int VALUE_d8 = 42;
    public static int VALUE_e1 = 17;
    public static int VALUE_e2 = 1;
    public static int VALUE_e4 = 3;
    public static int VALUE_e5 = 5;
    public static int VALUE_e6 = 2;
    public static int VALUE_e7 = 7;
    public static int VALUE_e8 = 43;
    public static int VALUE_f1 = 18;
    /**
     * This holds 0 and begins a run that reaches VALUE_v3 = 16. VALUE_w3 jumps to 19, skipping 17
     * and 18, and VALUE_y3 ends at 21.
     */
    public static int VALUE_f3;
    public static int VALUE_f4 = 4;
    public static int VALUE_f5 = 6;
    public static int VALUE_f6 = 3;
    public static int VALUE_f7 = 8;
    public static int VALUE_f8 = 44;
    public static int VALUE_g0;
    public static int VALUE_g1 = 19;
    /**
     * This holds 0 and begins a run through VALUE_s2 = 12. VALUE_t2 = 15 and VALUE_u2 = 16 follow,
     * skipping 13 and 14.
     */
    public static int VALUE_g2;
    public static int VALUE_g3 = 1;
    public static int VALUE_g4 = 6;
    public static int VALUE_g5 = 7;
    public static int VALUE_g6 = 4;
    public static int VALUE_g7 = 9;
    public static int VALUE_g8 = 45;
    public static int VALUE_h0 = 1;
    public static int VALUE_h1 = 20;
    public static int VALUE_h2 = 1;
    public static int VALUE_h3 = 2;
    public static int VALUE_h4 = 7;
    public static int VALUE_h5 = 8;
    public static int VALUE_h6 = 5;
    public static int VALUE_h7 = 10;
    public static int VALUE_h8 = 46;
    public static int VALUE_i0 = 2;
    public static int VALUE_i1 = 21;
    public static int VALUE_i2 = 2;
    public static int VALUE_i3 = 3;
    public static int VALUE_i4 = 8;
    public static int VALUE_i5 = 9;
    public static int VALUE_i6 = 6;
    public static int VALUE_i7 = 12;
    public static int VALUE_i8 = 47;
    public static int VALUE_j1 = 22;
    public static int VALUE_j2 = 3;
    public static int VALUE_j3 = 4;
    public static int VALUE_j4 = 9;
    public static int VALUE_j5 = 10;
    public static int VALUE_j6 = 7;
    public static int VALUE_j7 = 14;
    public static int VALUE_j8 = 48;
    /**
     * This holds 0 and is the first of the run that goes through VALUE_z0 = 15 and VALUE_A0 to
     * VALUE_G0.
     */
    public static int VALUE_k0;
    public static int VALUE_k1 = 23;
    public static int VALUE_k2 = 4;
    public static int VALUE_k3 = 5;
    public static int VALUE_k4 = 10;
    public static int VALUE_k5 = 11;
    public static int VALUE_k6 = 8;
    public static int VALUE_k8 = 49;
    public static int VALUE_l0 = 1;
    public static int VALUE_l1 = 24;
    public static int VALUE_l2 = 5;
    public static int VALUE_l3 = 6;
    public static int VALUE_l5 = 12;
    public static int VALUE_l6 = 9;
    /**
     * VALUE_l7 and VALUE_n7 both hold 0 by default. VALUE_o7 = 1 then starts the climb that
     * carries on into the uppercase 7 run.
     */
    public static int VALUE_l7;
    public static int VALUE_l8 = 50;
    public static int VALUE_m0 = 2;
    public static int VALUE_m1 = 25;
    public static int VALUE_m2 = 6;
    public static int VALUE_m3 = 7;
    public static int VALUE_m5 = 13;
    public static int VALUE_m8 = 51;
    public static int VALUE_n0 = 3;
    public static int VALUE_n1 = 26;
    public static int VALUE_n2 = 7;
    public static int VALUE_n3 = 8;
    public static int VALUE_n5 = 14;
    public static int VALUE_n7;
    public static int VALUE_n8 = 52;
    public static int VALUE_o0 = 4;
    public static int VALUE_o1 = 27;
    public static int VALUE_o2 = 8;
    public static int VALUE_o3 = 9;
    public static int VALUE_o4;
    public static int VALUE_o5 = 15;
    public static int VALUE_o7 = 1;
    public static int VALUE_o8 = 53;
    public static int VALUE_p0 = 5;
    public static int VALUE_p1 = 28;
    public static int VALUE_p2 = 9;
    public static int VALUE_p3 = 10;
    public static int VALUE_p4 = 1;
    public static int VALUE_p7 = 2;
    public static int VALUE_p8 = 54;
    public static int VALUE_q0 = 6;
    public static int VALUE_q1 = 29;
    public static int VALUE_q2 = 10;
    public static int VALUE_q3 = 11;
    public static int VALUE_q7 = 3;
    public static int VALUE_q8 = 55;
    public static int VALUE_r0 = 7;
    public static int VALUE_r1 = 30;
    public static int VALUE_r2 = 11;
    public static int VALUE_r3 = 12;
    public static int VALUE_r4;
    public static int VALUE_r7 = 4;
    public static int VALUE_r8 = 56;
    public static int VALUE_s0 = 8;
    public static int VALUE_s1 = 31;
    public static int VALUE_s2 = 12;
    public static int VALUE_s3 = 13;
    public static int VALUE_s4 = 1;
    public static int VALUE_s7 = 5;
    public static int VALUE_s8 = 57;
    public static int VALUE_t0 = 9;
    public static int VALUE_t1 = 32;
    public static int VALUE_t2 = 15;
    public static int VALUE_t3 = 14;
    public static int VALUE_t7 = 6;
    public static int VALUE_t8 = 58;
    /**
     * With no initializer this holds 0, the start of the no-suffix run that goes through VALUE_z =
     * 5 and on into VALUE_A = 6.
     */
    public static int VALUE_u;
    public static int VALUE_u0 = 10;
    public static int VALUE_u1 = 33;
    public static int VALUE_u2 = 16;
    public static int VALUE_u3 = 15;
    public static int VALUE_u7 = 7;
    public static int VALUE_u8 = 59;
    public static int VALUE_v = 1;
    public static int VALUE_v0 = 11;
    public static int VALUE_v1 = 34;
    public static int VALUE_v3 = 16;
    public static int VALUE_v4;
    public static int VALUE_v6;
    public static int VALUE_v7 = 8;
    public static int VALUE_v8 = 60;
    public static int VALUE_w = 2;
    public static int VALUE_w0 = 12;
    public static int VALUE_w1 = 35;
    public static int VALUE_w2;
    public static int VALUE_w3 = 19;
    public static int VALUE_w4 = 1;
    public static int VALUE_w6 = 1;
    public static int VALUE_w7 = 9;
    public static int VALUE_w8 = 61;
    public static int VALUE_x = 3;
    public static int VALUE_x0 = 13;
    public static int VALUE_x1 = 36;
    public static int VALUE_x3 = 20;
    public static int VALUE_x4 = 2;
    public static int VALUE_x5;
    public static int VALUE_x6 = 2;
    public static int VALUE_x7 = 10;
    /**
     * This jumps from VALUE_w8 = 61 to 64, so 62 and 63 are named by no constant of the run.
     */
    public static int VALUE_x8 = 64;
    public static int VALUE_y = 4;
    public static int VALUE_y0 = 14;
    public static int VALUE_y1 = 37;
    public static int VALUE_y3 = 21;
    public static int VALUE_y6 = 3;
    public static int VALUE_y7 = 11;
    public static int VALUE_y8 = 65;
    public static int VALUE_z = 5;
    public static int VALUE_z0 = 15;
    public static int VALUE_z1 = 39;
    public static int VALUE_z4;
    public static int VALUE_z6 = 4;
    public static int VALUE_z7 = 12;
    public static int VALUE_z8 = 66;
    /**
     * Position i of an array matches index value i, so the order of the ids here fixes what each
     * index constant means. The ids in this array rise in numeric order. Counting from 0,
     * 2130903112 is at 0, 2130903119 at 1, and 2130903468 at 12. Inserting or removing an id
     * shifts every later entry by one, and any constant counted against this array past that point
     * must move with it.
     */
    public static int[] ATTRS_a = {2130903112, 2130903119, 2130903120, 2130903369, 2130903370, 2130903371, 2130903372,
            2130903373, 2130903374, 2130903416, 2130903435, 2130903436, 2130903468, 2130903591, 2130903599, 2130903605,
            2130903606, 2130903610, 2130903630, 2130903652, 2130903782, 2130903915, 2130903990, 2130903997, 2130903998,
            2130904117, 2130904121, 2130904255, 2130904269};
    /**
     * With one element, only index 0 is valid here. Each array field refers to a single shared
     * instance, so writing an element, for example ATTRS_b[0] = x, changes what every reader of
     * ATTRS_b sees.
     */
    public static int[] ATTRS_b = {16842931};
    public static int[] ATTRS_c = {16843071};
    /**
     * A length-0 array has no valid index. Any element read throws ArrayIndexOutOfBoundsException,
     * and a loop over it runs zero times.
     */
    public static int[] ATTRS_d = new int[0];
    /**
     * The first two ids match positions 0 and 1 of ATTRS_a, but the same id can sit at different
     * positions in different arrays. 2130903591 is at 3 here and at 13 in ATTRS_a. An index
     * constant counted for one array cannot be reused for the other.
     */
    public static int[] ATTRS_e = {2130903112, 2130903119, 2130903284, 2130903591, 2130904121, 2130904269};
    public static int[] ATTRS_f = {2130903497, 2130903636};
    public static int[] ATTRS_g = {16842994, 2130903187, 2130903190, 2130903770, 2130903771, 2130903911, 2130904061,
            2130904069};
    /**
     * ATTRS_o6 holds the same six ids in the same order, but it is a separate array object. ==
     * between the two is false, Arrays.equals is true, and writing an element of one leaves the
     * other unchanged.
     */
    public static int[] ATTRS_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] ATTRS_i = {16842960, 16843161};
    public static int[] ATTRS_j = {16843161, 16843849, 16843850, 16843851};
    public static int[] ATTRS_k = {16842964, 16843919, 16844096, 2130903468, 2130903498, 2130903759, 2130903760,
            2130903761, 2130904107};
    public static int[] ATTRS_l = {2130904098, 2130904099, 2130904103, 2130904104};
    public static int[] ATTRS_m = {2130903755, 2130903756, 2130903757};
    /**
     * This is a second empty array, a separate instance from ATTRS_d. Like it, it accepts no
     * index.
     */
    public static int[] ATTRS_n = new int[0];
    public static int[] ATTRS_o = {16843033, 2130904087, 2130904252, 2130904253};
    public static int[] ATTRS_p = {16843074, 2130904246, 2130904247, 2130904248};
    public static int[] ATTRS_q = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] ATTRS_r = {16842804, 2130903105, 2130903106, 2130903107, 2130903108, 2130903109, 2130903448,
            2130903449, 2130903450, 2130903451, 2130903453, 2130903454, 2130903455, 2130903456, 2130903472, 2130903533,
            2130903569, 2130903578, 2130903680, 2130903763, 2130904164, 2130904219};
    /**
     * Here the two smaller ids come first at positions 0 and 1, and the larger ids follow in
     * rising order from position 2, for 127 entries in all. A position cannot be worked out from
     * id arithmetic: 2130903054 sits at 14 and 2130903056 directly after it at 15, because
     * 2130903055 is not in this array.
     */
    public static int[] ATTRS_s = {16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046,
            2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056,
            2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
            2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074,
            2130903079, 2130903081, 2130903082, 2130903083, 2130903084, 2130903103, 2130903160, 2130903179, 2130903180,
            2130903181, 2130903182, 2130903183, 2130903192, 2130903193, 2130903227, 2130903238, 2130903297, 2130903298,
            2130903299, 2130903301, 2130903302, 2130903303, 2130903304, 2130903329, 2130903331, 2130903353, 2130903384,
            2130903432, 2130903433, 2130903434, 2130903438, 2130903443, 2130903461, 2130903462, 2130903465, 2130903466,
            2130903467, 2130903605, 2130903623, 2130903766, 2130903767, 2130903768, 2130903769, 2130903772, 2130903773,
            2130903774, 2130903775, 2130903776, 2130903777, 2130903778, 2130903779, 2130903780, 2130903942, 2130903943,
            2130903944, 2130903989, 2130903991, 2130904005, 2130904007, 2130904008, 2130904009, 2130904034, 2130904035,
            2130904036, 2130904037, 2130904079, 2130904080, 2130904129, 2130904187, 2130904189, 2130904190, 2130904191,
            2130904193, 2130904194, 2130904195, 2130904196, 2130904207, 2130904208, 2130904272, 2130904273, 2130904275,
            2130904276, 2130904323, 2130904337, 2130904338, 2130904339, 2130904340, 2130904341, 2130904342, 2130904343,
            2130904344, 2130904345, 2130904346};
    public static int[] ATTRS_t = {2130903101, 2130903113, 2130903123, 2130903124, 2130903125, 2130903126, 2130903127,
            2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137,
            2130903138, 2130903139, 2130903607, 2130903608, 2130903679, 2130903842, 2130903846, 2130903921, 2130903923,
            2130904321, 2130904322};
    public static int[] ATTRS_V = {16843065, 2130903596, 2130903631, 2130903855, 2130904054, 2130904056, 2130904284,
            2130904287, 2130904292};
    public static int[] ATTRS_e0 = {2130903080, 2130903121, 2130903468, 2130903516, 2130903517, 2130903518, 2130903519,
            2130903520, 2130903521, 2130903522, 2130903600, 2130903851, 2130903914, 2130903934, 2130903936, 2130903937,
            2130904019};
    public static int[] ATTRS_f0 = {16843072, 2130903359, 2130903646, 2130904041, 2130904049};
    public static int[] ATTRS_j0 = {16843039, 16843040, 16843840, 2130903121, 2130903146, 2130903147, 2130903148,
            2130903149, 2130903150, 2130903152, 2130903153, 2130903154, 2130903155, 2130903585, 2130903789, 2130903790,
            2130903791, 2130903934, 2130903936, 2130903937, 2130903941, 2130904041, 2130904049, 2130904053};
    public static int[] ATTRS_H0 = {2130903085};
    public static int[] ATTRS_I0 = {2130904004, 2130904052};
    public static int[] ATTRS_J0 = {16843071, 16843072, 2130903203, 2130903204, 2130903205, 2130903207, 2130903208,
            2130903209, 2130903375, 2130903376, 2130903378, 2130903379, 2130903381};
    public static int[] ATTRS_K0 = {2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217,
            2130903218, 2130903219, 2130903220, 2130903221};
    public static int[] ATTRS_M0 = {16843016, 2130903224, 2130903225, 2130903226};
    public static int[] ATTRS_N0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903230,
            2130903231, 2130903235, 2130903236, 2130903239, 2130903240, 2130903241, 2130903243, 2130903244, 2130903245,
            2130903246, 2130903247, 2130903248, 2130903249, 2130903254, 2130903255, 2130903256, 2130903258, 2130903277,
            2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283, 2130903484, 2130903597, 2130903611,
            2130903615, 2130904021, 2130904041, 2130904049, 2130904058, 2130904209, 2130904224};
    public static int[] ATTRS_C1 = {2130903229, 2130903250, 2130903251, 2130903252, 2130904038, 2130904070, 2130904071};
    public static int[] ATTRS_D1 = {2130903632, 2130903634, 2130903635};
    public static int[] ATTRS_H1 = {2130903273, 2130903276};
    public static int[] ATTRS_K1 = {2130903274, 2130903820, 2130904039};
    public static int[] ATTRS_O1 = {2130903288, 2130903289, 2130903290, 2130903382, 2130903500, 2130903501, 2130903502,
            2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903515, 2130903580, 2130903845, 2130904028,
            2130904030, 2130904108, 2130904255, 2130904257, 2130904258, 2130904265, 2130904268, 2130904271};
    public static int[] ATTRS_P1 = {2130903693, 2130903694};
    public static int[] ATTRS_Q1 = {16843173, 16843551, 16844359, 2130903086, 2130903675};
    public static int[] ATTRS_R1 = {16843015, 2130903184, 2130903194, 2130903195};
    /**
     * This shares its first 13 ids, positions 0 to 12, with ATTRS_V1. ATTRS_V1 then has two extra
     * ids, 16843189 and 16843190, so from there on the shared ids sit two positions later in it.
     * For example, 16843551 is at 13 here and at 15 in ATTRS_V1.
     */
    public static int[] ATTRS_S1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903090,
            2130903093, 2130903141, 2130903142, 2130903143, 2130903223, 2130903364, 2130903365, 2130903447, 2130903549,
            2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558,
            2130903559, 2130903560, 2130903561, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903587,
            2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703,
            2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712,
            2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721,
            2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730,
            2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739,
            2130903740, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749,
            2130903750, 2130903753, 2130903758, 2130903905, 2130903906, 2130903950, 2130903982, 2130903987, 2130903999,
            2130904000, 2130904001, 2130904295, 2130904297, 2130904299, 2130904328};
    /**
     * Like ATTRS_S1 and ATTRS_V1 this runs past 100 entries, so high index constants such as the
     * 67 to 73 run can fall inside it. Whether they are meant for this array cannot be read from
     * the values alone.
     */
    public static int[] ATTRS_T1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903141, 2130903142, 2130903143,
            2130903223, 2130903262, 2130903263, 2130903264, 2130903265, 2130903266, 2130903361, 2130903364, 2130903365,
            2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557,
            2130903558, 2130903559, 2130903560, 2130903561, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567,
            2130903587, 2130903687, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701,
            2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710,
            2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719,
            2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728,
            2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737,
            2130903738, 2130903739, 2130903740, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747,
            2130903748, 2130903749, 2130903750, 2130903753, 2130903754, 2130903758};
    public static int[] ATTRS_U1 = {2130903367, 2130903986};
    public static int[] ATTRS_V1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130903090, 2130903093, 2130903141, 2130903142, 2130903143, 2130903223, 2130903360, 2130903364,
            2130903365, 2130903431, 2130903447, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554,
            2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903563, 2130903564,
            2130903565, 2130903566, 2130903567, 2130903587, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699,
            2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708,
            2130903709, 2130903710, 2130903711, 2130903712, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718,
            2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727,
            2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903737,
            2130903738, 2130903739, 2130903740, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747,
            2130903748, 2130903749, 2130903750, 2130903753, 2130903758, 2130903905, 2130903906, 2130903950, 2130903982,
            2130903987, 2130904001, 2130904297, 2130904299};
    public static int[] ATTRS_W1 = {2130903674, 2130904106};
    public static int[] ATTRS_X1 = {16842931, 2130903690, 2130903691, 2130903692, 2130903741, 2130903751, 2130903752};
    public static int[] ATTRS_Y1 = {2130903100, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415,
            2130903417, 2130903418, 2130903419, 2130903853};
    public static int[] ATTRS_Z1 = {2130903098, 2130903099, 2130903140, 2130903296, 2130903452, 2130903584, 2130904078,
            2130904230};
    /**
     * This one-element array holds only the id that sits at position 12 in ATTRS_a. An index into
     * it must be 0.
     */
    public static int[] ATTRS_a2 = {2130903468};
    public static int[] ATTRS_b2 = {2130903287, 2130903468, 2130903508, 2130903509, 2130903597, 2130904058, 2130904062};
    public static int[] ATTRS_c2 = {2130903144, 2130903145};
    public static int[] ATTRS_f2 = {16842766, 2130903121, 2130903122, 2130903159, 2130903468, 2130903484, 2130903523,
            2130903524, 2130903597, 2130903609, 2130903844, 2130903996, 2130904021, 2130904041, 2130904049, 2130904058,
            2130904314};
    /**
     * This holds the first id of ATTRS_c2. Index 0 reads 2130903144 from either array, but only
     * ATTRS_c2 has an index 1.
     */
    public static int[] ATTRS_v2 = {2130903144};
    public static int[] ATTRS_x2 = {2130903663, 2130903764};
    public static int[] ATTRS_y2 = {2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576};
    public static int[] ATTRS_z2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903568, 2130903577,
            2130903578, 2130903579, 2130904304};
    public static int[] ATTRS_A2 = {16843017, 16843264, 2130903582};
    /**
     * ATTRS_F2 below is this array without 16842960. So 16842961 is at position 2 here and at
     * position 1 there.
     */
    public static int[] ATTRS_E2 = {16842755, 16842960, 16842961};
    public static int[] ATTRS_F2 = {16842755, 16842961};
    public static int[] ATTRS_G2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static int[] ATTRS_H2 = {16843173, 16844052};
    public static int[] ATTRS_I2 = {2130903088, 2130903156, 2130903178, 2130903383, 2130903404, 2130903624, 2130903625,
            2130903627, 2130903628, 2130903932, 2130904023, 2130904024, 2130904025, 2130904330};
    public static int[] ATTRS_J2 = {2130903789, 2130903790, 2130903791, 2130903934, 2130903936, 2130903937, 2130903939,
            2130903941};
    public static int[] ATTRS_K2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130903409, 2130903583, 2130903905, 2130903907, 2130904295,
            2130904297, 2130904299};
    public static int[] ATTRS_L2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130903409, 2130903583, 2130903905, 2130903907, 2130904297, 2130904299, 2130904332,
            2130904333, 2130904334, 2130904335, 2130904336};
    public static int[] ATTRS_M2 = {2130903409, 2130903447, 2130903583, 2130903672, 2130903907, 2130903950, 2130903975,
            2130903976, 2130903977, 2130903978, 2130904072, 2130904297};
    public static int[] ATTRS_N2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130903409, 2130903583, 2130903905, 2130903907, 2130904297, 2130904299, 2130904331,
            2130904332, 2130904333, 2130904334, 2130904335};
    public static int[] ATTRS_O2 = {2130903583, 2130903907, 2130903908, 2130903909, 2130903924, 2130903926, 2130903927,
            2130904301, 2130904302, 2130904303, 2130904325, 2130904326, 2130904327};
    public static int[] ATTRS_P2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130903141, 2130903142, 2130903143, 2130903223, 2130903364, 2130903365, 2130903587, 2130903695,
            2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704,
            2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713,
            2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722,
            2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903730, 2130903731, 2130903732,
            2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903742,
            2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903753,
            2130903758, 2130903843, 2130903848, 2130903854, 2130903858};
    public static int[] ATTRS_Q2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903436, 2130903441,
            2130903849, 2130904057};
    public static int[] ATTRS_R2 = {16842931, 16842996, 16842997, 16843137};
    public static int[] ATTRS_S2 = {2130903629, 2130903633};
    public static int[] ATTRS_T2 = {16843436, 16843437};
    public static int[] ATTRS_U2 = {2130903114, 2130903115, 2130903116, 2130903117, 2130903121};
    public static int[] ATTRS_V2 = {2130903792, 2130903793, 2130903794, 2130903795, 2130903796, 2130903797};
    public static int[] ATTRS_W2 = {16843296, 16843916, 2130903460, 2130904065, 2130904066, 2130904067, 2130904068};
    public static int[] ATTRS_e3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903121, 2130903122,
            2130903392, 2130903468, 2130903610, 2130903612, 2130903613, 2130903614, 2130903616, 2130903617, 2130904021,
            2130904041, 2130904049, 2130904109, 2130904110, 2130904270};
    public static int[] ATTRS_z3 = {16842766, 2130903228, 2130904038, 2130904071};
    public static int[] ATTRS_E3 = {16843277, 2130903121, 2130903420, 2130903421, 2130903422, 2130903423, 2130903920,
            2130904006, 2130904347, 2130904348, 2130904349};
    public static int[] ATTRS_O3 = {16843191, 16843192, 16843193, 16843194, 2130903644, 2130903656, 2130903657,
            2130903664, 2130903665, 2130903670};
    public static int[] ATTRS_Z3 = {16843237, 2130903206, 2130903230, 2130903232, 2130903233, 2130903234, 2130903235,
            2130904021, 2130904041, 2130904049, 2130904100, 2130904109, 2130904110};
    public static int[] ATTRS_a4 = {16843015, 2130903184, 2130903186, 2130903188, 2130903189, 2130903194, 2130903222,
            2130903237, 2130903485, 2130903492, 2130904316};
    public static int[] ATTRS_l4 = {2130904101, 2130904102};
    public static int[] ATTRS_m4 = {2130903437, 2130903439, 2130903440, 2130903442, 2130903681};
    public static int[] ATTRS_n4 = {2130903194, 2130904316};
    public static int[] ATTRS_q4 = {2130904041, 2130904049};
    public static int[] ATTRS_t4 = {2130904233, 2130904234, 2130904235, 2130904236, 2130904288, 2130904289, 2130904290};
    /**
     * This differs from ATTRS_y4 only at position 0. Positions 1 and 2 hold the same ids in both,
     * so the same index reads the same id there.
     */
    public static int[] ATTRS_u4 = {16843958, 16844159, 2130903763};
    public static int[] ATTRS_y4 = {16842804, 16844159, 2130903763};
    public static int[] ATTRS_C4 = {2130903121, 2130903275, 2130903673};
    public static int[] ATTRS_D4 = {2130903783, 2130903785, 2130903914, 2130904118, 2130904256};
    public static int[] ATTRS_J4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] ATTRS_K4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903087,
            2130903368, 2130903616, 2130903617, 2130903922, 2130904055, 2130904278};
    public static int[] ATTRS_L4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903995,
            2130904111};
    public static int[] ATTRS_M4 = {2130903859, 2130903860, 2130903861, 2130903862, 2130903863, 2130903864};
    public static int[] ATTRS_N4 = {2130903090, 2130903093, 2130903447, 2130903904, 2130903906, 2130903950, 2130903999,
            2130904000, 2130904001, 2130904297};
    public static int[] ATTRS_O4 = {2130903925, 2130903928};
    public static int[] ATTRS_P4 = {2130903096, 2130903406, 2130903687, 2130903865, 2130903905, 2130904059};
    public static int[] ATTRS_Q4 = {2130903424, 2130903688};
    public static int[] ATTRS_R4 = {2130904161, 2130904162, 2130904163};
    public static int[] ATTRS_S4 = {16843093, 16843097, 16843173, 2130903788, 2130904041};
    public static int[] ATTRS_Y4 = {2130903078, 2130903121, 2130903468, 2130903642, 2130903643, 2130903648, 2130903649,
            2130903653, 2130903654, 2130903655, 2130903667, 2130903668, 2130903669, 2130903670, 2130903678, 2130903850};
    public static int[] ATTRS_p5 = {2130903590, 2130903651, 2130903852, 2130903934, 2130903939, 2130903941, 2130904041,
            2130904049};
    public static int[] ATTRS_q5 = {16842931, 16842964, 16842973, 16843039, 2130903162, 2130903439, 2130903440,
            2130903458, 2130903468, 2130903590, 2130903643, 2130903645, 2130903647, 2130903648, 2130903649, 2130903650,
            2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903666,
            2130903668, 2130903670, 2130903671, 2130903850, 2130904041, 2130904049, 2130904112, 2130904113, 2130904114,
            2130904115, 2130904279};
    public static int[] ATTRS_r5 = {2130903272, 2130904160};
    public static int[] ATTRS_s5 = {2130903102, 2130903444, 2130903445, 2130903446, 2130903762, 2130903839, 2130903847,
            2130903910, 2130903918, 2130903930, 2130904022, 2130904082, 2130904083, 2130904084, 2130904085, 2130904086,
            2130904280, 2130904281, 2130904282};
    public static int[] ATTRS_t5 = {16843126, 16843465, 2130903931};
    public static int[] ATTRS_u5 = {2130904097};
    public static int[] ATTRS_v5 = {16842972, 16843551, 2130903729, 2130903905, 2130904328};
    public static int[] ATTRS_w5 = {2130903820};
    public static int[] ATTRS_y5 = {2130903856, 2130904319};
    public static int[] ATTRS_z5 = {2130903933, 2130903940};
    public static int[] ATTRS_A5 = {16842948, 16842987, 16842993, 2130903525, 2130903526, 2130903527, 2130903528,
            2130903529, 2130903689, 2130904020, 2130904077, 2130904088};
    public static int[] ATTRS_C5 = {2130903637};
    public static int[] ATTRS_D5 = {2130903151};
    public static int[] ATTRS_F5 = {16842804, 16843087, 16843088, 2130903121, 2130903425, 2130903427, 2130903468,
            2130903581, 2130903598, 2130903914, 2130904109, 2130904110, 2130904254};
    public static int[] ATTRS_G5 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903091,
            2130903092, 2130903104, 2130903111, 2130903121, 2130903277, 2130903358, 2130903426, 2130903586, 2130903590,
            2130903598, 2130903618, 2130903686, 2130904002, 2130904003, 2130904031, 2130904032, 2130904033, 2130904116,
            2130904125, 2130904315, 2130904329};
    public static int[] ATTRS_H5 = {2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903393, 2130903394,
            2130903395, 2130903396, 2130903397};
    public static int[] ATTRS_S5 = {2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903380, 2130903381,
            2130904041, 2130904049, 2130904109, 2130904110};
    public static int[] ATTRS_T5 = {16843039, 16843040, 16843840, 2130903121, 2130903146, 2130903386, 2130904041,
            2130904049};
    public static int[] ATTRS_Z5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903588, 2130903589,
            2130903676, 2130903677, 2130903857, 2130904231, 2130904232, 2130904237, 2130904238, 2130904239, 2130904243,
            2130904244, 2130904245, 2130904249, 2130904250, 2130904251, 2130904284, 2130904285, 2130904286, 2130904291};
    public static int[] ATTRS_a6 = {2130904074, 2130904075, 2130904076};
    public static int[] ATTRS_b6 = {16843039, 2130903076, 2130903094, 2130903118, 2130903121, 2130903122, 2130903468,
            2130903840, 2130904041, 2130904049};
    public static int[] ATTRS_m6 = {16842930, 16843126, 16843131, 16843362, 2130903990};
    public static int[] ATTRS_n6 = {16842960, 2130903366};
    public static int[] ATTRS_o6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] ATTRS_p6 = {16843161};
    public static int[] ATTRS_q6 = {2130903428};
    public static int[] ATTRS_r6 = {16843044, 16843045, 16843074, 2130904060, 2130904081, 2130904127, 2130904128,
            2130904130, 2130904240, 2130904241, 2130904242, 2130904283, 2130904293, 2130904294};
    public static int[] ATTRS_s6 = {2130904316};
    public static int[] ATTRS_t6 = {16842754, 16842994, 16843087};
    public static int[] ATTRS_u6 = {2130904131, 2130904132, 2130904133, 2130904134, 2130904135, 2130904136, 2130904137,
            2130904138, 2130904139, 2130904140, 2130904141, 2130904142, 2130904143, 2130904144, 2130904145, 2130904146,
            2130904147, 2130904148, 2130904149, 2130904150, 2130904151, 2130904152, 2130904154, 2130904155, 2130904157,
            2130904158, 2130904159};
    public static int[] ATTRS_W6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130903569, 2130903578, 2130904164, 2130904219};
    public static int[] ATTRS_k7 = {2130904214};
    /**
     * This long array mixes the smaller ids at positions 0 to 6 with larger ones from position 7
     * on, in rising order. Adding or removing any id shifts every later position.
     */
    public static int[] ATTRS_m7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903167,
            2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903174, 2130903175, 2130903176,
            2130903177, 2130903398, 2130903399, 2130903400, 2130903401, 2130903402, 2130903403, 2130903407, 2130903408,
            2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903486,
            2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903493, 2130903494, 2130903499, 2130903592,
            2130903593, 2130903594, 2130903595, 2130903601, 2130903602, 2130903603, 2130903604, 2130903945, 2130903946,
            2130903947, 2130903948, 2130903949, 2130903983, 2130903984, 2130903985, 2130903992, 2130903993, 2130903994,
            2130904041, 2130904049, 2130904090, 2130904091, 2130904092, 2130904093, 2130904094, 2130904095, 2130904096,
            2130904122, 2130904123, 2130904124};
    public static int[] ATTRS_H8 = {16842804, 2130903482, 2130903483};
    public static int[] ATTRS_L8 = {16842927, 16843072, 2130903185, 2130903285, 2130903286, 2130903369, 2130903370,
            2130903371, 2130903372, 2130903373, 2130903374, 2130903782, 2130903784, 2130903841, 2130903850, 2130903912,
            2130903913, 2130903990, 2130904117, 2130904119, 2130904120, 2130904255, 2130904259, 2130904260, 2130904261,
            2130904262, 2130904263, 2130904264, 2130904266, 2130904267};
    public static int[] ATTRS_M8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903121};
    public static int[] ATTRS_N8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130904295};
    public static int[] ATTRS_O8 = {16842960, 2130903110, 2130903362, 2130903363, 2130903463, 2130903688, 2130903902,
            2130903950, 2130904089, 2130904296, 2130904298};
    public static int[] ATTRS_P8 = {2130903366, 2130904015, 2130904016, 2130904017, 2130904018};
    public static int[] ATTRS_Q8 = {16842752, 16842970, 2130903935, 2130903938, 2130904229};
    public static int[] ATTRS_R8 = {16842964, 2130903121, 2130903122};
    /**
     * A single-element array, so 0 is its only valid index.
     */
    public static int[] ATTRS_S8 = {16842948};
    public static int[] ATTRS_T8 = {16842960, 16842994, 16842995};
    /**
     * Read by ThemeResources.getDimensionFromStyle: the one attribute it reads from a style
     * (android:textSize) and that attribute's index in the array.
     */
    public static int[] styleableDimension = {16842901};
    /**
     * styleableDimension has one element, so this must stay 0. Because the field is not final, any
     * other value assigned at runtime would make a read of styleableDimension[dimensionAttr] throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int dimensionAttr = 0;
}
