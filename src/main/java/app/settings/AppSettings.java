/*
 * A read-only view of client settings in which each method returns one value. The values are typed
 * as String, long, int, boolean, float, double, List, Set, Map, LinkedHashSet, Locale, ZoneId or a
 * TicketingTypeUseCase.TicketingType. There are no setters or default methods, so every value
 * comes from the implementing class. AppSettingsProvider.currentSettings hands out an instance
 * obtained through getClient.
 */
package app.settings;

import java.time.ZoneId;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase;

public interface AppSettings {

    String getStr_A();

    long getLng_A0();

    long getLng_A1();

    String getStr_A2();

    long getLng_B();

    String getStr_B0();

    boolean getBool_B1();

    /**
     * This List is raw, with no element type, so callers cast what they read and get no
     * compile-time check. getList_G, getList_J1, getList_m0, getList_p3 and getList_r3 are raw in
     * the same way.
     */
    List getList_B2();

    long getLng_C();

    boolean getBool_C0();

    boolean getBool_C1();

    String getStr_C2();

    long getLng_D();

    String getStr_D0();

    long getLng_D1();

    boolean getBool_D2();

    boolean getBool_E();

    long getLng_E0();

    /**
     * An int holds at most 2147483647, while the long getters reach 9223372036854775807. Widening
     * an int value to long loses nothing, but narrowing a long to int can overflow.
     */
    int getInt_E1();

    long getLng_E2();

    boolean getBool_F();

    boolean getBool_F0();

    boolean getBool_F1();

    boolean getBool_F2();

    List getList_G();

    boolean getBool_G0();

    long getLng_G1();

    long getLng_G2();

    String getStr_H();

    long getLng_H0();

    boolean getBool_H1();

    int getInt_H2();

    String getStr_I();

    String getStr_I0();

    String getStr_I1();

    long getLng_I2();

    /**
     * This Set is raw, as are getSet_c1, getSet_h1 and getSet_h2, so the element type is left to
     * the implementation and the caller.
     */
    Set getSet_J();

    String getStr_J0();

    List getList_J1();

    String getStr_J2();

    boolean getBool_K();

    int getInt_K0();

    long getLng_K1();

    long getLng_K2();

    boolean getBool_L();

    boolean getBool_L0();

    String getStr_L1();

    boolean getBool_L2();

    boolean getBool_M();

    boolean getBool_M0();

    int getInt_M1();

    boolean getBool_M2();

    boolean getBool_N();

    long getLng_N0();

    String getStr_N1();

    String getStr_N2();

    long getLng_O();

    double getDbl_O0();

    String getStr_O1();

    String getStr_O2();

    String getStr_P();

    long getLng_P0();

    boolean getBool_P1();

    int getInt_P2();

    boolean getBool_Q();

    String getStr_Q0();

    long getLng_Q1();

    String getStr_Q2();

    boolean getBool_R();

    boolean getBool_R0();

    boolean getBool_R1();

    boolean getBool_R2();

    boolean getBool_S();

    String getStr_S0();

    long getLng_S1();

    long getLng_S2();

    double getDbl_T();

    int getInt_T0();

    int getInt_T1();

    String getStr_T2();

    String getStr_U();

    int getInt_U0();

    boolean getBool_U1();

    boolean getBool_U2();

    boolean getBool_V();

    int getInt_V0();

    long getLng_V1();

    boolean getBool_V2();

    boolean getBool_W();

    /**
     * This is the only Map among the settings, and it is raw, so neither the key type nor the
     * value type is fixed here.
     */
    Map getMap_W0();

    boolean getBool_W1();

    long getLng_W2();

    long getLng_X();

    long getLng_X0();

    String getStr_X1();

    long getLng_X2();

    String getStr_Y();

    long getLng_Y0();

    boolean getBool_Y1();

    int getInt_Y2();

    long getLng_Z();

    double getDbl_Z0();

    boolean getBool_Z1();

    String getStr_Z2();

    boolean getBool_a();

    /**
     * This value is a float, not a double, as are getFlt_e1, getFlt_j0 and getFlt_j1. Converting
     * these to double is exact, while going from double to float may lose precision.
     */
    float getFlt_a0();

    String getStr_a1();

    boolean getBool_a2();

    String getStr_a3();

    boolean getBool_b();

    long getLng_b0();

    long getLng_b1();

    long getLng_b2();

    long getLng_b3();

    String getStr_c();

    boolean getBool_c0();

    Set getSet_c1();

    long getLng_c2();

    long getLng_c3();

    long getLng_d();

    double getDbl_d0();

    boolean getBool_d1();

    int getInt_d2();

    boolean getBool_d3();

    boolean getBool_e();

    long getLng_e0();

    float getFlt_e1();

    boolean getBool_e2();

    long getLng_e3();

    boolean getBool_f();

    int getInt_f0();

    long getLng_f1();

    String getStr_f2();

    long getLng_f3();

    String getStr_g();

    long getLng_g0();

    boolean getBool_g1();

    String getStr_g2();

    boolean getBool_g3();

    boolean getBool_h();

    boolean getBool_h0();

    Set getSet_h1();

    Set getSet_h2();

    String getStr_h3();

    int getInt_i();

    long getLng_i0();

    boolean getBool_i1();

    long getLng_i2();

    long getLng_i3();

    boolean getBool_j();

    float getFlt_j0();

    float getFlt_j1();

    boolean getBool_j2();

    boolean getBool_j3();

    boolean getBool_k();

    long getLng_k0();

    /**
     * This is the only setting typed as java.util.Locale.
     */
    Locale getLocale_k1();

    long getLng_k2();

    String getStr_k3();

    boolean getBool_l();

    boolean getBool_l0();

    /**
     * The return type is LinkedHashSet rather than Set, so callers are promised iteration in
     * insertion order, unlike the plain Set getters.
     */
    LinkedHashSet getLinkedSet_l1();

    boolean getBool_l2();

    String getStr_l3();

    long getLng_m();

    List getList_m0();

    String getStr_m1();

    long getLng_m2();

    long getLng_m3();

    boolean getBool_n();

    String getStr_n0();

    boolean getBool_n1();

    long getLng_n2();

    long getLng_n3();

    boolean getBool_o();

    int getInt_o0();

    String getStr_o1();

    boolean getBool_o2();

    boolean getBool_o3();

    boolean getBool_p();

    long getLng_p0();

    int getInt_p1();

    int getInt_p2();

    List getList_p3();

    long getLng_q();

    boolean getBool_q0();

    long getLng_q1();

    boolean getBool_q2();

    String getStr_q3();

    /**
     * Returns the nested TicketingType of TicketingTypeUseCase, the only setting whose type comes
     * from the app's own code rather than the JDK.
     */
    TicketingTypeUseCase.TicketingType getTicketing_r();

    String getStr_r0();

    boolean getBool_r1();

    long getLng_r2();

    List getList_r3();

    long getLng_s();

    int getInt_s0();

    boolean getBool_s1();

    long getLng_s2();

    String getStr_s3();

    String getStr_t();

    long getLng_t0();

    double getDbl_t1();

    long getLng_t2();

    int getInt_t3();

    long getLng_u();

    String getStr_u0();

    long getLng_u1();

    String getStr_u2();

    String getStr_u3();

    boolean getBool_v();

    boolean getBool_v0();

    long getLng_v1();

    String getStr_v2();

    String getStr_v3();

    long getLng_w();

    boolean getBool_w0();

    String getStr_w1();

    long getLng_w2();

    String getStr_w3();

    boolean getBool_x();

    boolean getBool_x0();

    boolean getBool_x1();

    String getStr_x2();

    long getLng_x3();

    /**
     * A java.time.ZoneId, which can be passed straight to java.time calls such as
     * ZonedDateTime.ofInstant when converting instants to local times.
     */
    ZoneId getZone_y();

    String getStr_y0();

    boolean getBool_y1();

    String getStr_y2();

    String getStr_y3();

    boolean getBool_z();

    double getDbl_z0();

    String getStr_z1();

    double getDbl_z2();

    String getStr_z3();
}
