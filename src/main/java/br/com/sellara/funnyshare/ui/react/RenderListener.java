/*
 * Callback told when a reactive view has finished rendering.
 */
package br.com.sellara.funnyshare.ui.react;

public interface RenderListener {
  void onRendered();
}
