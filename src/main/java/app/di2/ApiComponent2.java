package app.di2;

import androidx.lifecycle.SavedStateHandle;

/**
 * Holds 68 SelectedParticipant providers with ids 0 to 67. All of them share one
 * trackingStateModule and point back to this component.
 */
public final class ApiComponent2 implements hb.e_2, kb.a_2 {
    public final TrackingState trackingStateModule;
    public final SavedStateHandle savedStateHandle;
    /**
     * Field providerN always carries id N. Keep the number in the name and the id in step, because
     * the id alone decides which binding a provider serves.
     */
    public final SelectedParticipant provider0;
    public final SelectedParticipant provider1;
    public final SelectedParticipant provider2;
    public final SelectedParticipant provider3;
    public final SelectedParticipant provider4;
    public final SelectedParticipant provider5;
    public final SelectedParticipant provider6;
    public final SelectedParticipant provider7;
    public final SelectedParticipant provider8;
    public final SelectedParticipant provider9;
    public final SelectedParticipant provider10;
    public final SelectedParticipant provider11;
    public final SelectedParticipant provider12;
    public final SelectedParticipant provider13;
    public final SelectedParticipant provider14;
    public final SelectedParticipant provider15;
    public final SelectedParticipant provider16;
    public final SelectedParticipant provider17;
    public final SelectedParticipant provider18;
    public final SelectedParticipant provider19;
    public final SelectedParticipant provider20;
    public final SelectedParticipant provider21;
    public final SelectedParticipant provider22;
    public final SelectedParticipant provider23;
    public final SelectedParticipant provider24;
    public final SelectedParticipant provider25;
    public final SelectedParticipant provider26;
    public final SelectedParticipant provider27;
    public final SelectedParticipant provider28;
    public final SelectedParticipant provider29;
    public final SelectedParticipant provider30;
    public final SelectedParticipant provider31;
    public final SelectedParticipant provider32;
    public final SelectedParticipant provider33;
    public final SelectedParticipant provider34;
    public final SelectedParticipant provider35;
    public final SelectedParticipant provider36;
    public final SelectedParticipant provider37;
    public final SelectedParticipant provider38;
    public final SelectedParticipant provider39;
    public final SelectedParticipant provider40;
    public final SelectedParticipant provider41;
    public final SelectedParticipant provider42;
    public final SelectedParticipant provider43;
    public final SelectedParticipant provider44;
    public final SelectedParticipant provider45;
    public final SelectedParticipant provider46;
    public final SelectedParticipant provider47;
    public final SelectedParticipant provider48;
    public final SelectedParticipant provider49;
    public final SelectedParticipant provider50;
    public final SelectedParticipant provider51;
    public final SelectedParticipant provider52;
    public final SelectedParticipant provider53;
    public final SelectedParticipant provider54;
    public final SelectedParticipant provider55;
    public final SelectedParticipant provider56;
    public final SelectedParticipant provider57;
    public final SelectedParticipant provider58;
    public final SelectedParticipant provider59;
    public final SelectedParticipant provider60;
    public final SelectedParticipant provider61;
    public final SelectedParticipant provider62;
    public final SelectedParticipant provider63;
    public final SelectedParticipant provider64;
    public final SelectedParticipant provider65;
    public final SelectedParticipant provider66;
    public final SelectedParticipant provider67;

    /**
     * All 68 providers are built eagerly, so every component instance allocates them even when
     * only a few bindings are ever used.
     */
    public ApiComponent2(TrackingState trackingStateModule, StateStore protectedModule, SavedStateHandle savedStateHandle) {
        // These two fields are assigned before any provider exists. A provider that reads them
        // back through the component gets the passed values, not unassigned fields.
        this.trackingStateModule = trackingStateModule;
        this.savedStateHandle = savedStateHandle;
        // Each provider is bound to the binding selected by its id.
        this.provider0 = new SelectedParticipant(trackingStateModule, this, 0);
        // Each provider receives this while later fields are still unassigned. When provider1 is
        // built, provider2 through provider67 are still null. SelectedParticipant therefore must
        // not read sibling providers from its constructor.
        this.provider1 = new SelectedParticipant(trackingStateModule, this, 1);
        this.provider2 = new SelectedParticipant(trackingStateModule, this, 2);
        this.provider3 = new SelectedParticipant(trackingStateModule, this, 3);
        this.provider4 = new SelectedParticipant(trackingStateModule, this, 4);
        this.provider5 = new SelectedParticipant(trackingStateModule, this, 5);
        this.provider6 = new SelectedParticipant(trackingStateModule, this, 6);
        this.provider7 = new SelectedParticipant(trackingStateModule, this, 7);
        this.provider8 = new SelectedParticipant(trackingStateModule, this, 8);
        this.provider9 = new SelectedParticipant(trackingStateModule, this, 9);
        this.provider10 = new SelectedParticipant(trackingStateModule, this, 10);
        this.provider11 = new SelectedParticipant(trackingStateModule, this, 11);
        this.provider12 = new SelectedParticipant(trackingStateModule, this, 12);
        this.provider13 = new SelectedParticipant(trackingStateModule, this, 13);
        this.provider14 = new SelectedParticipant(trackingStateModule, this, 14);
        this.provider15 = new SelectedParticipant(trackingStateModule, this, 15);
        this.provider16 = new SelectedParticipant(trackingStateModule, this, 16);
        this.provider17 = new SelectedParticipant(trackingStateModule, this, 17);
        this.provider18 = new SelectedParticipant(trackingStateModule, this, 18);
        this.provider19 = new SelectedParticipant(trackingStateModule, this, 19);
        this.provider20 = new SelectedParticipant(trackingStateModule, this, 20);
        this.provider21 = new SelectedParticipant(trackingStateModule, this, 21);
        this.provider22 = new SelectedParticipant(trackingStateModule, this, 22);
        this.provider23 = new SelectedParticipant(trackingStateModule, this, 23);
        this.provider24 = new SelectedParticipant(trackingStateModule, this, 24);
        this.provider25 = new SelectedParticipant(trackingStateModule, this, 25);
        this.provider26 = new SelectedParticipant(trackingStateModule, this, 26);
        this.provider27 = new SelectedParticipant(trackingStateModule, this, 27);
        this.provider28 = new SelectedParticipant(trackingStateModule, this, 28);
        this.provider29 = new SelectedParticipant(trackingStateModule, this, 29);
        this.provider30 = new SelectedParticipant(trackingStateModule, this, 30);
        this.provider31 = new SelectedParticipant(trackingStateModule, this, 31);
        this.provider32 = new SelectedParticipant(trackingStateModule, this, 32);
        this.provider33 = new SelectedParticipant(trackingStateModule, this, 33);
        this.provider34 = new SelectedParticipant(trackingStateModule, this, 34);
        this.provider35 = new SelectedParticipant(trackingStateModule, this, 35);
        this.provider36 = new SelectedParticipant(trackingStateModule, this, 36);
        this.provider37 = new SelectedParticipant(trackingStateModule, this, 37);
        this.provider38 = new SelectedParticipant(trackingStateModule, this, 38);
        this.provider39 = new SelectedParticipant(trackingStateModule, this, 39);
        this.provider40 = new SelectedParticipant(trackingStateModule, this, 40);
        this.provider41 = new SelectedParticipant(trackingStateModule, this, 41);
        this.provider42 = new SelectedParticipant(trackingStateModule, this, 42);
        this.provider43 = new SelectedParticipant(trackingStateModule, this, 43);
        this.provider44 = new SelectedParticipant(trackingStateModule, this, 44);
        this.provider45 = new SelectedParticipant(trackingStateModule, this, 45);
        this.provider46 = new SelectedParticipant(trackingStateModule, this, 46);
        this.provider47 = new SelectedParticipant(trackingStateModule, this, 47);
        this.provider48 = new SelectedParticipant(trackingStateModule, this, 48);
        this.provider49 = new SelectedParticipant(trackingStateModule, this, 49);
        this.provider50 = new SelectedParticipant(trackingStateModule, this, 50);
        this.provider51 = new SelectedParticipant(trackingStateModule, this, 51);
        this.provider52 = new SelectedParticipant(trackingStateModule, this, 52);
        this.provider53 = new SelectedParticipant(trackingStateModule, this, 53);
        this.provider54 = new SelectedParticipant(trackingStateModule, this, 54);
        this.provider55 = new SelectedParticipant(trackingStateModule, this, 55);
        this.provider56 = new SelectedParticipant(trackingStateModule, this, 56);
        this.provider57 = new SelectedParticipant(trackingStateModule, this, 57);
        this.provider58 = new SelectedParticipant(trackingStateModule, this, 58);
        this.provider59 = new SelectedParticipant(trackingStateModule, this, 59);
        this.provider60 = new SelectedParticipant(trackingStateModule, this, 60);
        this.provider61 = new SelectedParticipant(trackingStateModule, this, 61);
        this.provider62 = new SelectedParticipant(trackingStateModule, this, 62);
        this.provider63 = new SelectedParticipant(trackingStateModule, this, 63);
        this.provider64 = new SelectedParticipant(trackingStateModule, this, 64);
        this.provider65 = new SelectedParticipant(trackingStateModule, this, 65);
        this.provider66 = new SelectedParticipant(trackingStateModule, this, 66);
        // The highest id is 67. A new binding needs a new final field, the next id here, and
        // handling for that id wherever SelectedParticipant selects its binding.
        this.provider67 = new SelectedParticipant(trackingStateModule, this, 67);
    }
}
