/*
 * Single-method interface that InjectableFragment calls to inject an InjectedFragment.
 */
package ui.fragment;

public interface FragmentInjector {
   void inject(InjectedFragment fragment);
}
