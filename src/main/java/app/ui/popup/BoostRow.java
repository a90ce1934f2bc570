/*
 * Lays out a purchase record's entries as one horizontal row of BoostIcons, with a brown plus sign
 * between neighbouring icons. The row's height grows to the tallest icon, and its width ends at
 * the last icon's right edge. reset rebuilds everything from data, so a caller changes data and
 * then calls reset.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.MatchGame;
import app.network2.Pair;
import app.offers.PurchaseRecord;
import app.profile.util.StringUtils;
import app.ui.action.ActionNode;
import com.badlogic.gdx.graphics.Color;

import java.util.LinkedList;

public class BoostRow extends ActionNode {

   public PurchaseRecord data;
   public LinkedList<BoostIcon> icons;


   public BoostRow(PurchaseRecord data) {
      this.data = data;
      this.icons = new LinkedList<>();
      this.reset();
   }

   @Override
   public void reset() {
      this.icons.clear();
      this.clearChildren();
      // One fewer sign than entries, so no sign follows the last icon. With no entries the loop
      // never runs and the row stays empty.
      int remainingSigns = this.data.entries.size() - 1;
      float x = 0.0F;

      for(Pair entry : this.data.entries) {
         BoostIcon icon = new BoostIcon((String)entry.first);
         this.icons.add(icon);
         this.setHeight(Math.max(this.getHeight(), icon.getHeight()));
         icon.setX(x);
         // Icons are centered on the height reached so far. An icon placed before a taller one is
         // not re-centered.
         icon.setY(this.getHeight() / 2.0F - icon.getHeight() / 2.0F);
         this.addActor(icon);
         this.setWidth(icon.getRight());
         x = icon.getWidth() + x;
         // a plus sign between neighbouring icons
         if(remainingSigns > 0) {
            float signX = StringUtils.dp(10.0F) + x;
            Actor plusSign = MatchGame.createImageWidget("round_items_plus_sign", Color.valueOf("6a3221"));
            plusSign.setX(signX);
            plusSign.setY(this.getHeight() / 2.0F - plusSign.getHeight() / 2.0F);
            this.addActor(plusSign);
            float signWidth = plusSign.getWidth();
            // The sign gets 10 dp of space on each side. For example, with a 100 px icon, a 30 px
            // sign and dp(10) equal to 10, the sign sits at 110 and the next icon at 150.
            x = StringUtils.dp(10.0F) + signWidth + signX;
            --remainingSigns;
         }
      }

   }
}
