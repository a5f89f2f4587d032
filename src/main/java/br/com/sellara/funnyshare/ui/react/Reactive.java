/*
 * Contract for UI parts that copy app state and redraw from it.
 */
package br.com.sellara.funnyshare.ui.react;

import br.com.sellara.funnyshare.models.AppState;

public interface Reactive {
  void setRenderListener(RenderListener renderListener);

  void updateState(AppState state);

  void render();
}
