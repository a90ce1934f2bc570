/*
 * Draws one texture region behind everything, stretched well past the board area and tinted by the
 * actor colour times a fixed alpha factor. show() snaps the actor to full opacity, fades it out
 * over half a second, then hides it.
 */
package app.ui.effects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.board.GameBoard;
import app.game2.ScreenScale;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class BackdropImage
  extends Group
{
  public float alpha;
  public TextureRegion region;
  
  public BackdropImage(float alpha)
  {
    this.alpha = alpha;
    
    setColor(Color.WHITE);
  }

  /**
   * Shows the backdrop at full strength and fades it away; the board counts as unsettled until it has gone.
   */
  public void show() {
    clearActions();
    setVisible(true);
    getColor().a = 1f;
    addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.visible(false)));
  }
  
  ///////////////////////////////////////////////////////////////////////
  // ActionActor methods
  ///////////////////////////////////////////////////////////////////////
  
  @Override
  public void draw(Batch batch, float parentAlpha) {
    if ((getColor().a > 0f) && (region != null)) {
      float horizontal = ScreenScale.horizontalMargin();
      float vertical = ScreenScale.verticalMargin();
      
      float oldPacked = batch.getPackedColor();
      
      Color c = getColor();
      // The actor alpha that show() animates is multiplied by the constructor's alpha, and the
      // batch's previous packed colour is restored afterwards so later draws are not tinted.
      batch.setColor(c.r, c.g, c.b, c.a * alpha);
      
      // Subtracting the margins and the board position keeps the region fixed on screen while the
      // board moves; with zero margins it spans 1440 by 2400 from (-480, -800).
      float x = -horizontal - GameBoard.getInstance().getX() - 480;
      float y = -vertical - GameBoard.getInstance().getY() - 800;
      float width = (horizontal * 2f) + 1440;
      float height = (vertical * 2f) + 2400;
      batch.draw(region, x, y, width, height);
      batch.setPackedColor(oldPacked);
    }
  }
}
