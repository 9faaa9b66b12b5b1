/*
 * Both onAttach overloads call ensureContextInitialized before inject, so the wrapped context
 * exists by the time injection runs. The injected flag lets inject do its work at most once per
 * instance. getContext hands out the wrapper rather than the host context, and the layout inflater
 * is cloned into the context that f_2.c returns, so inflation goes through that context as well.
 */
package ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import base.BaseFragment;

import qg.f_2;

import sg.c_2;

/**
 * Hilt base fragment: wraps the context and injects the fragment once it is attached.
 */
public abstract class InjectableFragment extends BaseFragment {
   public boolean injected = false;
   public boolean contextReady;
   public ContextWrapper baseContext;

   private void ensureContextInitialized() {
      if (baseContext == null) {
         // Built lazily on first use; the null check keeps this same wrapper for every later call.
         baseContext = f_2.b(super.getContext(), this);
         contextReady = mg.a_2.a(super.getContext());
      }
   }

   @Override
   public void inject() {
      if (!injected) {
         // Set before calling the injector, so a reentrant call finds it true and skips a second
         // injection.
         injected = true;
         ((FragmentInjector) ((c_2) sg.e_2.a(this)).K0()).inject((InjectedFragment) sg.e_2.a(this));
      }
   }

   @Override
   public Context getContext() {
      // Null only when there is no host context and contextReady was never set; otherwise the
      // wrapper is created on demand.
      if (super.getContext() == null && !contextReady) {
         return null;
      }
      else {
         ensureContextInitialized();
         return baseContext;
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      ensureContextInitialized();
      inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(f_2.c(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = baseContext;
      // The condition holds on a first attach, when no wrapper exists yet, or when f_2.d of the
      // wrapper is this same activity.
      sg.d_2.c(wrapper == null
                  || f_2.d(wrapper) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      ensureContextInitialized();
      inject();
   }
}
