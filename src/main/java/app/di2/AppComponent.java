package app.di2;

import Ye.ActivityInjector;

import com.google.common.collect.B0_2;
import com.google.common.collect.t_2;

public final class AppComponent implements hb.a_2, hb.g_2, ib.g_2, kb.a_2, ActivityInjector, launcher.LauncherInjector
{
    public final TrackingState appModule;
    /**
     * A reference to this same instance, not a separate component.
     */
    public final AppComponent self = this;
    public final ApiComponent sharedComponent;

    public AppComponent(final TrackingState appModule, final ApiComponent sharedComponent) {
        this.appModule = appModule;
        this.sharedComponent = sharedComponent;
    }

    /* Keys are class names, each mapped to true. */
    public final dagger.internal.b_2 getFeatureFlags() {
        // 68 is the number of m calls below. Keep it equal when you add or remove keys.
        t_2.c(68, "expectedSize");
        final B1.a_2 builder = new B1.a_2(68);
        // Every key maps to this one TRUE, so only the presence of a key means anything.
        final Boolean enabled = Boolean.TRUE;
        builder.m("ze.e", enabled);
        builder.m("Ce.i", enabled);
        builder.m("rf.l", enabled);
        builder.m("uf.l", enabled);
        builder.m("rf.w", enabled);
        builder.m("De.d", enabled);
        builder.m("Ee.h", enabled);
        builder.m("Ge.h", enabled);
        builder.m("He.y", enabled);
        builder.m("Je.m", enabled);
        builder.m("Ie.v", enabled);
        builder.m("Le.m", enabled);
        builder.m("Me.t", enabled);
        builder.m("Re.G", enabled);
        builder.m("of.k", enabled);
        builder.m("pf.i", enabled);
        builder.m("Te.i", enabled);
        builder.m("Ue.j", enabled);
        builder.m("wg.A", enabled);
        builder.m("Ye.E", enabled);
        builder.m("Ze.k", enabled);
        builder.m("af.k", enabled);
        builder.m("ef.l", enabled);
        builder.m("df.d", enabled);
        builder.m("ff.g", enabled);
        builder.m("gf.J", enabled);
        builder.m("Ef.f", enabled);
        builder.m("Gf.s", enabled);
        builder.m("Gf.F", enabled);
        builder.m("Gf.P", enabled);
        builder.m("Gf.Z", enabled);
        builder.m("Gf.h0", enabled);
        builder.m("Gf.n0", enabled);
        builder.m("Gf.y0", enabled);
        builder.m("Hf.p", enabled);
        builder.m("Cf.W", enabled);
        builder.m("Jf.j", enabled);
        builder.m("xg.l", enabled);
        builder.m("Mf.g", enabled);
        builder.m("Nf.k", enabled);
        builder.m("xf.h", enabled);
        builder.m("vf.J", enabled);
        builder.m("Pf.k", enabled);
        builder.m("Of.D", enabled);
        builder.m("Sf.G", enabled);
        builder.m("Tf.i", enabled);
        builder.m("Lf.f", enabled);
        builder.m("Qe.i", enabled);
        builder.m("of.I", enabled);
        builder.m("Of.Q", enabled);
        builder.m("Vf.m", enabled);
        builder.m("Uf.z", enabled);
        builder.m("Yf.f", enabled);
        builder.m("Zf.s", enabled);
        builder.m("ig.c", enabled);
        builder.m("jg.i", enabled);
        builder.m("kg.d", enabled);
        builder.m("Xf.p", enabled);
        builder.m("mg.B", enabled);
        builder.m("ng.k", enabled);
        builder.m("ng.m", enabled);
        builder.m("pg.j", enabled);
        builder.m("rg.P", enabled);
        builder.m("vg.q", enabled);
        builder.m("wg.N0", enabled);
        builder.m("Bf.C", enabled);
        builder.m("zg.h", enabled);
        builder.m("yg.E", enabled);
        // The result holds exactly the keys added above.
        final B0_2 keys = builder.b();
        return new dagger.internal.b_2(keys);
    }
}
