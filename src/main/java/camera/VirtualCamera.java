/*
 * Stands in for a parent camera on behalf of a fixed set of use cases. The o and f queries go
 * straight to the parent, g returns a state object built once from the parent's g, and j and k are
 * rejected. Per use case it keeps an active flag and a controller. b, p, d and c each call
 * checkMainThread and read the flag, then either configure the controller with the use case's
 * single capture config or call b and d on it.
 */
package camera;

import C.L_2;
import C.Q_2;

import E.A_2;
import E.T_2;
import E.d0_2;
import E.f0_2;
import E.q_2;
import E.r_2;
import E.s_2;

import O.i_2;
import O.m_2;

import Q.e_2;

import app.util2.KeyUtils;
import app.util2.ThreadUtils;

import androidx.camera.core.f_2;
import androidx.camera.core.impl.DeferrableSurface;

import app.dispatch5.MultiRoleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import v.t_2;

// Camera that tracks the active state of its use cases and forwards info and state queries to a parent camera.
public final class VirtualCamera implements s_2 {
    /**
     * Maps each use case to its controller; getUseCaseSurface throws NullPointerException when the
     * use case has no entry.
     */
    public final HashMap useCaseSurfaces = new HashMap();
    /**
     * Starts false for every use case given to the constructor. isUseCaseActive throws
     * NullPointerException for any other use case, so b, p, d and c accept only those use cases.
     */
    public final HashMap useCaseActive = new HashMap();

    public final Q_2 closeCallback = new Q_2(1, this);

    public final s_2 delegate;
    public final t_2 cameraInfo;
    public final HashSet useCases;

    public final e_2 cameraState;

    public VirtualCamera(s_2 cameraInternal, HashSet hashSet, t_2 cameraInfoProvider, MultiRoleAdapter multiRoleAdapter) {
        this.delegate = cameraInternal;
        this.cameraInfo = cameraInfoProvider;
        this.useCases = hashSet;

        this.cameraState = new e_2(0, cameraInternal.g());

        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            this.useCaseActive.put((f_2) it.next(), false);
        }
    }

    /**
     * Calls e on the controller first, then b and the g call on its m field. A
     * SurfaceClosedException is not rethrown; instead, a is called on every entry of the session
     * config's e list.
     */
    public static void configureSession(m_2 sessionController, A_2 captureConfig, f0_2 sessionConfig) {
        sessionController.e();
        try {
            // Lets the closed-surface exception thrown by the provider call be caught.
            if (false) {
                throw (DeferrableSurface.SurfaceClosedException) null;
            }
            ThreadUtils.checkMainThread();
            sessionController.b();
            sessionController.m.g(captureConfig, new i_2(sessionController, 0));
        } catch (DeferrableSurface.SurfaceClosedException e) {
            Iterator it = sessionConfig.e.iterator();
            while (it.hasNext()) {
                ((d0_2) it.next()).a();
            }
        }
    }

    /**
     * Surfaces come from l.b() when the use case is an L_2, and from an unmodifiable view of l.f.a
     * otherwise. checkArgument receives whether the list holds at most one entry. A size of 1
     * returns that entry and a size of 0 returns null, which makes callers skip configureSession.
     */
    public static A_2 getSingleConfig(f_2 useCase) {
        boolean atMostOne;
        List surfaces;
        if (useCase instanceof L_2) {
            surfaces = useCase.l.b();
        } else {
            surfaces = Collections.unmodifiableList(useCase.l.f.a);
        }
        if (surfaces.size() <= 1) {
            atMostOne = true;
        } else {
            atMostOne = false;
        }
        KeyUtils.checkArgument(null, atMostOne);
        if (surfaces.size() == 1) {
            return (A_2) surfaces.get(0);
        }
        return null;
    }

    @Override
    public final q_2 g() {
        return this.cameraState;
    }

    @Override
    public final r_2 o() {
        return this.delegate.o();
    }

    @Override
    public final T_2 f() {
        return this.delegate.f();
    }

    public final m_2 getUseCaseSurface(f_2 useCase) {
        m_2 sessionController = (m_2) useCaseSurfaces.get(useCase);

        Objects.requireNonNull(sessionController);
        return sessionController;
    }

    @Override
    public final boolean n() {
        return false;
    }

    public final boolean isUseCaseActive(f_2 useCase) {
        Boolean active = (Boolean) useCaseActive.get(useCase);
        Objects.requireNonNull(active);
        return active.booleanValue();
    }

    @Override
    public final void b(f_2 useCase) {
        ThreadUtils.checkMainThread();
        // The flag is set before configuring, so a repeated b call for the same use case returns
        // here. With no capture config the flag stays TRUE but nothing is configured.
        if (isUseCaseActive(useCase)) {
            return;
        }
        useCaseActive.put(useCase, Boolean.TRUE);
        A_2 captureConfig = getSingleConfig(useCase);
        if (captureConfig != null) {
            configureSession(getUseCaseSurface(useCase), captureConfig, useCase.l);
        }
    }

    @Override
    public final void p(f_2 useCase) {
        ThreadUtils.checkMainThread();
        if (!isUseCaseActive(useCase)) {
            return;
        }
        // Clears the flag, then calls b and d on the controller without reading any capture
        // config.
        useCaseActive.put(useCase, Boolean.FALSE);
        m_2 sessionController = getUseCaseSurface(useCase);
        ThreadUtils.checkMainThread();
        sessionController.b();
        sessionController.d();
    }

    @Override
    public final void d(f_2 useCase) {
        // Inactive use cases are ignored. Active ones are reconfigured when a capture config
        // exists; otherwise they get b and d as in p, while the flag stays TRUE.
        ThreadUtils.checkMainThread();
        if (!isUseCaseActive(useCase)) {
            return;
        }
        m_2 sessionController = getUseCaseSurface(useCase);
        A_2 captureConfig = getSingleConfig(useCase);
        if (captureConfig != null) {
            configureSession(sessionController, captureConfig, useCase.l);
            return;
        }
        ThreadUtils.checkMainThread();
        sessionController.b();
        sessionController.d();
    }

    @Override
    public final void c(f_2 useCase) {
        ThreadUtils.checkMainThread();
        // The controller lookup and its e call come before the flag check, so even an inactive use
        // case needs a registered controller. An active one with a config then gets e again inside
        // configureSession.
        m_2 sessionController = getUseCaseSurface(useCase);
        sessionController.e();
        if (isUseCaseActive(useCase)) {
            A_2 captureConfig = getSingleConfig(useCase);
            if (captureConfig == null) {
                return;
            }
            configureSession(sessionController, captureConfig, useCase.l);
        }
    }

    @Override
    public final void j(ArrayList arrayList) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final void k(ArrayList arrayList) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }
}
