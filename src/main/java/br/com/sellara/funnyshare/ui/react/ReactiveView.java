/*
 * Base view that ties a layout to the store. It registers and draws at construction, and stops
 * listening when it loses window focus or is detached. On regaining focus or being reattached, it
 * listens again, reloads the current state and renders. The registration flag keeps the listener
 * from being added more than once.
 */
package br.com.sellara.funnyshare.ui.react;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.Fluxxan;
import com.umaplay.fluxxan.StateListener;
import com.umaplay.fluxxan.util.ThreadUtils;

public abstract class ReactiveView extends FrameLayout implements StateListener<AppState>, Reactive {

  private RenderListener mRenderListener;
  /**
   * Starts true, then mirrors the last window focus change.
   */
  private boolean mWasShown = true;
  private boolean mIsRegisteredOnStateChange = false;

  public ReactiveView(@NonNull Context context) {
    super(context);
    onCreate();
  }

  public ReactiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    onCreate();
  }

  public ReactiveView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    onCreate();
  }

  @Override
  public void setRenderListener(RenderListener renderListener) {
    mRenderListener = renderListener;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    mWasShown = hasFocus;

    if(hasFocus) {
      onShow();
    } else {
      onHide();
    }
  }

  /**
   * A view taken out of the hierarchy stops listening to the store; put back, it listens again and
   * catches up with the state, as at creation.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skipped on the first attach after construction, because the constructor has already
    // registered.
    if (!mIsRegisteredOnStateChange) {
      onRegisterOnStateChange();
      updateState(getFlux().getState());
      render();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    onUnregisterOnStateChange();
  }

  @Override
  public void onStateChanged(AppState state) {
    updateState(state);
    // updateState runs on the notifying thread, and render on the main thread.
    ThreadUtils.runOnMain(this::render);
  }

  protected void onRendered() {
    if(mRenderListener != null) {
      mRenderListener.onRendered();
    }
  }

  protected void onShow() {
    onRegisterOnStateChange();
    updateState(getFlux().getState());
    render();
  }

  protected void onHide() {
    onUnregisterOnStateChange();
  }

  public boolean wasShown() {
    return mWasShown;
  }

  protected void onRegisterOnStateChange() {
    if(mIsRegisteredOnStateChange) { return; }

    mIsRegisteredOnStateChange = true;
    getFlux().addListener(this);
  }

  protected void onUnregisterOnStateChange() {
    mIsRegisteredOnStateChange = false;
    // Clears the flag every time, so the next register call adds the listener again.
    getFlux().removeListener(this);
  }

  /**
   * Runs inside the constructor, so subclass overrides run before the subclass's own field
   * initializers. State is loaded before inflate, and render comes last, once the views exist.
   */
  protected void onCreate() {
    initialState();
    onRegisterOnStateChange();
    updateState(getFlux().getState());
    inflate();
    render();
  }


  protected void initialState() { }

  protected abstract void inflate();

  protected Fluxxan<AppState> getFlux() {
    return MyApp.getFluxxan();
  }
}
