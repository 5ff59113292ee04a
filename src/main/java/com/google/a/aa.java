/*
 * Builds z values that hold two optional booleans, c and d, and a repeated list of bw. The list
 * lives in e until i() creates the field builder f, after which e is null and every list access
 * goes through f. The overridden build, clear, clone and mergeFrom methods route to h, f, g and
 * the private a overloads. buildPartial copies the state into a new z, and build also rejects a
 * result that is not initialized.
 */
package com.google.a;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class aa extends dj implements ab {
    /**
     * Presence bits: 1 means c was set, 2 means d was set, 4 means e is a private mutable copy
     * this builder may add to.
     */
    private int b;
    private boolean c;
    private boolean d;
    private fa<bw, bx, cb> f;
    private List<bw> e = Collections.emptyList();

    /**
     * The byte is ignored; it only gives this constructor a signature distinct from the private
     * one.
     */
    aa(dh parent, byte unused) {
        this(parent);
    }

    static aa access$4400() {
        return new aa();
    }

    @Override
    public final dj b_4() {
        return g();
    }

    @Override
    public final em build() {
        return h();
    }

    @Override
    public final eo build_2() {
        return h();
    }

    @Override
    public final eo buildPartial_2() {
        return buildPartial();
    }

    @Override
    public final dj c_4() {
        return f();
    }

    @Override
    public final b_2 clear() {
        return f();
    }

    @Override
    public final df clear_2() {
        return f();
    }

    @Override
    public final en clear_3() {
        return f();
    }

    @Override
    public final ep clear_4() {
        return f();
    }

    @Override
    public final b_2 clone_6() {
        return g();
    }

    @Override
    public final d_2 clone_3() {
        return g();
    }

    @Override
    public final df clone_4() {
        return g();
    }

    @Override
    public final en clone_2() {
        return g();
    }

    @Override
    public final ep clone_5() {
        return g();
    }

    /**
     * Despite the declared exception, this builds the copy through g and does not throw
     * CloneNotSupportedException itself.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return g();
    }

    @Override
    public final em getDefaultInstanceForType() {
        return z.a();
    }

    @Override
    public final b_2 mergeFrom_14(em other) {
        return a(other);
    }

    @Override
    public final b_2 mergeFrom_15(l input, db registry) throws IOException {
        return a(input, registry);
    }

    @Override
    public final d_2 mergeFrom_16(l input, db registry) throws IOException {
        return a(input, registry);
    }

    @Override
    public final en mergeFrom(em other) {
        return a(other);
    }

    @Override
    public final en mergeFrom(l input, db registry) throws IOException {
        return a(input, registry);
    }

    @Override
    public final ep mergeFrom_4(l input, db registry) throws IOException {
        return a(input, registry);
    }

    @Override
    protected final do_ internalGetFieldAccessorTable() {
        return p.B.a(z.class, aa.class);
    }

    aa() {
        e();
    }

    private aa(dh parent) {
        super(parent);
        e();
    }

    /**
     * When de.alwaysUseFieldBuilders is set, the list moves into f at construction instead of on
     * first need.
     */
    private void e() {
        if (de.alwaysUseFieldBuilders) {
            i();
        }
    }

    private aa f() {
        super.c_4();
        this.c = false;
        // -2, -3 and -5 are masks with only bit 1, 2 or 4 cleared, so each such line drops one
        // presence bit.
        this.b &= -2;
        this.d = false;
        this.b &= -3;
        if (this.f == null) {
            this.e = Collections.emptyList();
            this.b &= -5;
        } else {
            this.f.d();
        }
        return this;
    }

    /**
     * Copies by merging a buildPartial snapshot into a fresh builder; the snapshot freezes the
     * list, so a later merge into either builder copies the list before adding to it.
     */
    private aa g() {
        return new aa().a(buildPartial());
    }

    @Override
    public final cd getDescriptorForType() {
        return p.A;
    }

    private z h() {
        z result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw newUninitializedMessageException(result);
    }

    @Override
    public final z buildPartial() {
        // toBits keeps bit 1 and bit 2 only when they are set here; bit 4 belongs to the builder
        // and is never copied. With b = 6, result.b becomes 2.
        int toBits = 1;
        z result = new z(this, (byte) 0);
        int fromBits = this.b;
        if ((fromBits & 1) != 1) {
            toBits = 0;
        }
        result.c = this.c;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        result.d = this.d;
        if (this.f == null) {
            if ((this.b & 4) == 4) {
                // Freezing the list and clearing bit 4 lets the result share it; the next merge
                // into this builder copies it before adding.
                this.e = Collections.unmodifiableList(this.e);
                this.b &= -5;
            }
            result.g = this.e;
        } else {
            result.g = this.f.e();
        }
        result.b = toBits;
        onBuilt();
        return result;
    }

    private aa a(em other) {
        if (other instanceof z) {
            return a((z) other);
        }
        super.mergeFrom_14(other);
        return this;
    }

    public final aa a(z other) {
        if (other != z.a()) {
            if ((other.b & 1) == 1) {
                this.b |= 1;
                this.c = other.c;
                onChanged();
            }
            if ((other.b & 2) == 2) {
                this.b |= 2;
                this.d = other.d;
                onChanged();
            }
            if (this.f == null) {
                if (!other.g.isEmpty()) {
                    // An empty own list simply adopts the other list and leaves bit 4 clear;
                    // otherwise, with own [x] and other [y, z], the list is copied once, bit 4 is
                    // set and the result is [x, y, z].
                    if (this.e.isEmpty()) {
                        this.e = other.g;
                        this.b &= -5;
                    } else {
                        if ((this.b & 4) != 4) {
                            this.e = new ArrayList<>(this.e);
                            this.b |= 4;
                        }
                        this.e.addAll(other.g);
                    }
                    onChanged();
                }
            } else if (!other.g.isEmpty()) {
                // When f.c() is true, the field builder is discarded and the other list is adopted
                // as it is, with f rebuilt only under de.alwaysUseFieldBuilders.
                if (this.f.c()) {
                    this.f.a = null;
                    this.f = null;
                    this.e = other.g;
                    this.b &= -5;
                    this.f = de.alwaysUseFieldBuilders ? i() : null;
                } else {
                    this.f.a(other.g);
                }
            }
            a((dk) other);
            mergeUnknownFields_2(other.getUnknownFields());
        }
        return this;
    }

    @Override
    public final boolean isInitialized() {
        // Each list element must be initialized, read from e or from f depending on which holds
        // the list; an empty list goes straight to a.f().
        for (int i = 0; i < (this.f == null ? this.e.size() : this.f.b()); i++) {
            if (!(this.f == null ? this.e.get(i) : this.f.a(i, false)).isInitialized()) {
                return false;
            }
        }
        return a.f();
    }

    /**
     * Parses a z from input and merges it; if the parse throws ed, the partial message it carries
     * is merged before the exception propagates.
     */
    private aa a(l input, db registry) throws IOException {
        z unfinished = null;
        z parsed;
        try {
            try {
                parsed = z.a.parsePartialFrom(input, registry);
            } catch (ed exception) {
                unfinished = (z) exception.a;
                throw exception;
            }
        } catch (Throwable t) {
            // Mescla o que foi lido antes da falha antes de relançar
            if (unfinished != null) {
                a(unfinished);
            }
            throw t;
        }
        // A null parse result leaves the builder unchanged.
        if (parsed != null) {
            a(parsed);
        }
        return this;
    }

    /**
     * Creates f once from the current list, passing whether e is owned (bit 4), then nulls e so
     * that later code takes the f branch.
     */
    private fa<bw, bx, cb> i() {
        if (this.f == null) {
            this.f = new fa<>(this.e, (this.b & 4) == 4, getParentForChildren(), isClean());
            this.e = null;
        }
        return this.f;
    }
}
