/*
 * Keeps the state of a node that drives two ka value holders from coroutines on the G0 scope. The
 * constructor builds cachedFlow from a starting value and registers a kl output through S0. K0
 * launches one coroutine and, on its first call, builds sourceFlow from a color that spec.c picks
 * from useTheme and loading. launchCollectors starts two more coroutines, and the gk0 byte picks
 * which of the three bodies each one runs. collectInteractions resets loading and collects the
 * store's flow into a fresh list.
 */
package unnamed;

import java.util.ArrayList;

public final class AsyncStateHolder extends z00 implements bt {
   public boolean useTheme;
   public mn0 store;
   public float scale;
   public float fraction;
   public z62 overrideSpec;
   public mw1 layoutInfo;
   public boolean loading;
   public final kl flowOutput;
   public ka sourceFlow;
   public final ka cachedFlow;
   public k12 job;

   public AsyncStateHolder(boolean useTheme, mn0 store, z62 overrideSpec, mw1 layoutInfo) {
      this.useTheme = useTheme;
      this.store = store;
      this.scale = 2.0F;
      this.fraction = 1.0F;
      this.overrideSpec = overrideSpec;
      this.layoutInfo = layoutInfo;
      float initialValue;
      // loading has not been assigned at this point and is false, so this check always yields 1.0
      // here.
      if (this.loading && this.useTheme) {
         initialValue = 2.0F;
      } else {
         initialValue = 1.0F;
      }

      this.cachedFlow = new ka(new n30(initialValue), qx0.w, null, 12);
      kl output = new kl(new ll(), new fk0(this, (byte) 0));
      this.S0(output);
      this.flowOutput = output;
   }

   @Override
   public final boolean H0() {
      return false;
   }

   @Override
   public final void K0() {
      this.job = oz.z(this.G0(), null, new gk0(this, null, (byte) 2), 3);
      // sourceFlow is built only once, so later K0 calls keep the existing holder and its current
      // value.
      if (this.sourceFlow == null) {
         // falls back to the spec derived from the current composition values
         z62 spec = this.overrideSpec;
         if (spec == null) {
            mx0 colors = (mx0) ct.t(this, px0.b);
            v92 contentColor = (v92) ct.t(this, w92.a);
            spec = ae1.k(colors.a, contentColor);
         }

         long color = spec.c(this.useTheme, this.loading);
         pp initial = new pp(color);
         r8 mapper = r8.g;
         up colorSpace = pp.e(color);
         s8 converter = new s8(colorSpace, (byte) 3);
         af2 vectorConverter = new af2(mapper, converter);
         this.sourceFlow = new ka(initial, vectorConverter, null, 12);
      }

   }

   public final void launchCollectors() {
      oz.z(this.G0(), null, new gk0(this, null, (byte) 0), 3);
      oz.z(this.G0(), null, new gk0(this, null, (byte) 1), 3);
   }

   public final Object collectInteractions(a42 continuation) {
      this.loading = false;
      ArrayList list = new ArrayList<>();
      Object result = this.store.a().a(new nb0(list, this, (byte) 3), continuation);
      // The suspension marker is passed through so the caller suspends; when collection finishes,
      // zg2.a is returned instead.
      if (result == uw.COROUTINE_SUSPENDED) {
         return result;
      }
      return zg2.a;
   }
}
