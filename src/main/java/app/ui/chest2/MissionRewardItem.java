/*
 * Builds the reward icon for a mission's current step, chosen by the integer its item cycle
 * reports. Each handled value gets a meta-atlas icon and a hidden, shrunk glow copy. All values
 * except the chest ones also get two labels with the same text in two styles, of which only the
 * main-style label is added at first. toggleGlow later brings in the other label and swaps which
 * of icon and glow is visible. Values outside 0 to 14 leave every field null.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.mission.action.ItemCycle;
import app.mission.action.MissionProgress;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Group;

public class MissionRewardItem extends Group {

	public Actor icon;
	/**
	 * Group-wrapped glow image, hidden until toggleGlow.
	 */
	public Actor glow;
	/**
	 * Label in the MissionProgressTask_texts style; not attached until toggleGlow, and null for
	 * chest values.
	 */
	public Label primaryText;
	/**
	 * Main-style label, the one shown first; null for chest values.
	 */
	public Label secondaryText;

	public MissionRewardItem(MissionProgress progress) {
		ItemCycle itemCycle = progress.currentStep();
		// 0, 3, 7 and 10 give a coin icon with a plain number; 1, 2, 4, 5, 8 and 12 to 14 give an
		// item icon with localized text; 6, 9 and 11 give a chest with no labels.
		switch (itemCycle.current()) {
			case 0:
			case 3:
			case 7:
			case 10:
				String text;
				String display;
				int type = itemCycle.current();
				switch (type) {
					case 0:
						// Label text by value: 0 gives "20", 3 "50", 7 "100" and 10 "300".
						text = String.valueOf(20);
						break;
					case 3:
						text = String.valueOf(50);
						break;
					case 7:
						text = String.valueOf(100);
						break;
					case 10:
						text = String.valueOf(300);
						break;
					default:
						text = String.valueOf(0);
				}
				switch (type) {
					// 7 uses the M coin image, 10 the L, and 0 and 3 the S.
					case 7:
						display = "coin_M_in_ribbon";
						break;
					case 10:
						display = "coin_L_in_ribbon";
						break;
					default:
						display = "coin_S_in_ribbon";
				}
				this.icon = new AtlasImage("meta_atlas",display);
				// The glow image is the icon name plus _big.
				this.glow = createGlowIcon(display + "_big", 0.43478262F);
				this.glow.setVisible(false);
				this.primaryText = MatchGame.createTextLabel(text, MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "MissionProgressTask_texts");
				this.primaryText.setPosition(this.icon.getWidth() / 2.0F, 14.0F, 1);
				this.secondaryText = MatchGame.createTextLabel(text, MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "main");
				this.secondaryText.setPosition(this.icon.getWidth() / 2.0F, 14.0F, 1);
				addActor(this.icon);
				addActor(this.glow);
				// Only the main-style label is attached here; toggleGlow swaps in the primary one.
				addActor(this.secondaryText);
				// Height goes up to the icon's top edge, so it also covers any y offset of the
				// icon; the other cases use plain height.
				setSize(this.icon.getWidth(), this.icon.getTop());
				break;
			case 1:
				this.icon = new AtlasImage("meta_atlas", "dynamite_in_ribbon");
				this.glow = createGlowIcon("dynamite_in_ribbon_big", 0.43478262F);
				this.glow.setVisible(false);
				this.primaryText = MatchGame.createTextLabel(MatchGame.getDisplayText("mission_comp_unlimited_item_15m"), MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "MissionProgressTask_texts");
				this.secondaryText = MatchGame.createTextLabel(MatchGame.getDisplayText("mission_comp_unlimited_item_15m"), MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "main");
				this.secondaryText.setPosition(28.0F, 15.0F, 1);
				this.primaryText.setPosition(28.0F, 15.0F, 1);
				addActor(this.icon);
				addActor(this.glow);
				addActor(this.secondaryText);
				setSize(this.icon.getWidth(), this.icon.getHeight());
				break;
			case 2:
			case 4:
			case 8:
				String d_text;
				type = itemCycle.current();
				this.icon = new AtlasImage("meta_atlas","lightening_in_ribbon");
				this.glow = createGlowIcon("lightening_in_ribbon_big", 0.43478262F);
				this.glow.setVisible(false);
				// Text key by value: 4 gives _30m, 8 gives _60m and 2 falls through to _15m.
				switch (type) {
					case 4:
						d_text = "mission_comp_unlimited_item_30m";
						break;
					case 8:
						d_text = "mission_comp_unlimited_item_60m";
						break;
					default:
						d_text = "mission_comp_unlimited_item_15m";
				}
				this.primaryText = MatchGame.createTextLabel(MatchGame.getDisplayText(d_text), MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "MissionProgressTask_texts");
				this.secondaryText = MatchGame.createTextLabel(MatchGame.getDisplayText(d_text), MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "main");
				this.secondaryText.setPosition(28.0F, 15.0F, 1);
				this.primaryText.setPosition(28.0F, 15.0F, 1);
				addActor(this.icon);
				addActor(this.glow);
				addActor(this.secondaryText);
				setSize(this.icon.getWidth(), this.icon.getHeight());
				break;
			case 5:
				this.icon =new AtlasImage("meta_atlas","diamond_in_ribbon");
				this.glow = createGlowIcon("diamond_in_ribbon_big", 0.43478262F);
				this.glow.setVisible(false);
				this.primaryText = MatchGame.createTextLabel(MatchGame.getDisplayText("mission_comp_unlimited_item_15m"), MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "MissionProgressTask_texts");
				this.secondaryText = MatchGame.createTextLabel(MatchGame.getDisplayText("mission_comp_unlimited_item_15m"), MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "main");
				this.secondaryText.setPosition(28.0F, 15.0F, 1);
				this.primaryText.setPosition(28.0F, 15.0F, 1);
				addActor(this.icon);
				addActor(this.glow);
				addActor(this.secondaryText);
				setSize(this.icon.getWidth(), this.icon.getHeight());
				break;
			case 6:
			case 9:
			case 11:
				String big_icon_id;
				// 11 selects the pink chest images, 6 and 9 the green ones.
				if(itemCycle.current() == 11) {
					big_icon_id = "chestClosed_pink_small";
					d_text = "chestClosed_pink";
				} else {
					d_text = "chestClosed_green";
					big_icon_id = "chestClosed_green_small";
				}
				AtlasImage chestIcon = new AtlasImage("meta_atlas",big_icon_id);
				this.icon = chestIcon;
				// The glow uses the full chest image with its own factor, while the small icon is
				// halved; no labels are made here.
				this.glow = createGlowIcon(d_text, 0.3584559F);
				this.glow.setVisible(false);
				chestIcon.setScaleFactor(0.5F);
				addActor(chestIcon);
				addActor(this.glow);
				setSize(chestIcon.getWidth(), chestIcon.getHeight());
				break;
			case 12:
			case 13:
			case 14:
				type = itemCycle.current();

				this.icon = new AtlasImage("meta_atlas","heart_in_ribbon");
				this.glow = createGlowIcon("heart_in_ribbon_big", 0.43478262F);
				this.glow.setVisible(false);
				// Text key by value: 13 gives _30m, 14 gives _45m and 12 falls through to _15m.
				switch (type) {
					case 13:
						d_text = "mission_comp_unlimited_item_30m";
						break;
					case 14:
						d_text = "mission_comp_unlimited_item_45m";
						break;
					default:
						d_text = "mission_comp_unlimited_item_15m";
				}
				this.primaryText = MatchGame.createTextLabel(MatchGame.getDisplayText(d_text), MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "MissionProgressTask_texts");
				this.secondaryText = MatchGame.createTextLabel(MatchGame.getDisplayText(d_text), MatchGame.getText("mission_comp_unlimited_item"), ChestConstants.colorCream, "main");
				this.secondaryText.setPosition(this.icon.getWidth() / 2.0F, 13.5F, 1);
				this.primaryText.setPosition(this.icon.getWidth() / 2.0F, 13.5F, 1);
				addActor(this.icon);
				addActor(this.glow);
				addActor(this.secondaryText);
				setSize(this.icon.getWidth(), this.icon.getHeight());
				break;
			default:
				break;
		}
	}

	/**
	 * Scales the image by its current scale times the factor and wraps it in a group sized to the
	 * size measured before scaling times the factor. The group's origin is at the bottom (align
	 * 4), so layout sees the shrunk size.
	 */
	public final Actor createGlowIcon(String img_id, float scale) {
		AtlasImage icon = new AtlasImage("meta_atlas",img_id);
		float w = icon.getWidth();
		float h = icon.getHeight();
		icon.setScaleFactor(icon.scale * scale);
		Group wrapBig = new Group();
		wrapBig.addActor(icon);
		wrapBig.setSize(w * scale, h * scale);
		wrapBig.setOrigin(4);
		return wrapBig;
	}

	// Moves the primary text to the front and swaps icon and glow visibility.
	public void toggleGlow() {
		if (this.secondaryText != null) {
			this.secondaryText.remove();
		}
		if (this.primaryText != null) {
			this.primaryText.remove();
			// Removing and re-adding puts the primary label last among the children, so it draws
			// above the icon and glow.
			addActor(this.primaryText);
		}
		// Both flags are flipped rather than set, so a second call restores icon and glow
		// visibility.
		this.icon.setVisible(!this.icon.isVisible());
		this.glow.setVisible(!this.glow.isVisible());
	}
}
