/*
 * Base activity that feeds store changes into a screen: each new state goes to updateState on the
 * calling thread, and then render runs on the main thread.
 */
package br.com.sellara.funnyshare.ui.react;

import android.os.Bundle;
import android.support.annotation.Nullable;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.Fluxxan;
import com.umaplay.fluxxan.ui.StateListenerActivity;
import com.umaplay.fluxxan.util.ThreadUtils;

public abstract class ReactiveActivity extends StateListenerActivity<AppState> implements Reactive {

  private RenderListener mRenderListener;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Subclass hook, run after the base onCreate has finished.
    initialState();
  }

  @Override
  public void setRenderListener(RenderListener renderListener) {
    mRenderListener = renderListener;
  }

  @Override
  protected Fluxxan<AppState> getFlux() {
    return MyApp.getFluxxan();
  }

  @Override
  public void onStateChanged(AppState state) {
    updateState(state);
    ThreadUtils.runOnMain(this::render);
  }

  /**
   * Subclasses call this after rendering to notify any registered listener.
   */
  protected void onRendered() {
    if (mRenderListener != null) {
      mRenderListener.onRendered();
    }
  }

  protected void initialState() {
  }
}
