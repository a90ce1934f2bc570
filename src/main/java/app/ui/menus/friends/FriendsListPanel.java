/*
 * Builds a vertical leaderboard ranked by level from friends with saved progress plus the current
 * player. The constructor collects and sorts RankedItem entries, then stacks one row per entry
 * from the bottom up. It stages avatars, bars, labels and place markers in three lists, adds them
 * as children in a fixed order, and then empties the lists, so the actors live on only as
 * children.
 */
package app.ui.menus.friends;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.network2.RankedItem;
import app.profile.ProfilePicsTextureManager;
import app.profile.SessionManager;
import app.profile.UserSession;
import app.ui.MaskedGroup;
import app.ui.action.ActionNode;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.save.FriendsProgressDataModel;
import com.zentafen.three.game.save.FriendsProgressManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FriendsListPanel extends ActionNode {
	public FriendsListPanel() {
		// Touch is disabled for the panel and all its rows, so it only displays.
		setTouchable(Touchable.disabled);
		friendAvatars = new LinkedList<Actor>();
		friendLabels = new LinkedList<Actor>();
		friendBackgrounds = new LinkedList<Actor>();
		MatchGame matchGame = MatchGame.instance;

		sliderBar = MatchThreeGame.findAtlasData("popups_atlas").createPatch("slider_bar_friends");
		sliderBarActive = MatchThreeGame.findAtlasData("popups_atlas").createPatch("slider_bar_friends_active");

		avatarResolver = ProfilePicsTextureManager.getInstance();
		FriendsProgressManager friendsProgressManager = FriendsProgressManager.getInstance();
		Collection<UserSession> friendsList = friendsProgressManager.getFriendsCollection();
		FriendsProgressDataModel progressDataModel = friendsProgressManager.getFriendsProgressDataModel();
		List<RankedItem<Integer, UserSession>> itemsList = new ArrayList<RankedItem<Integer, UserSession>>();

		// Friends with no stored progress are skipped, and the player is appended afterwards, so
		// the list always holds at least one entry.
		for (UserSession session : friendsList) {
			if (progressDataModel.isHaveFriendData(session)) {
				int level = progressDataModel.getFriendCurrentLevel(session);
				itemsList.add(new RankedItem<Integer, UserSession>(session, level));
			}
		}
		itemsList.add(new RankedItem<Integer, UserSession>(SessionManager.session,
				MatchGame.instance.getOrCreateSession().getCumulativeLevel()));
		Collections.sort(itemsList);
		float itemSpace = 4f;
		float itemHeight = 58f;
		float listX = 115.0f;
		// Starting at half a row puts the first row's center 29 pixels above the panel bottom.
		float listY = itemHeight / 2;

		float pos = 0;
		int size = itemsList.size();
		// Example: five entries give 4*4 + 5*58 = 306, with row centers at 29, 91, 153, 215 and
		// 277; the top row ends exactly at 306.
		float panelHeight = (size - 1) * itemSpace + size * itemHeight;

		for (RankedItem<Integer, UserSession> it : itemsList) {
			UserSession session = it.item;
			Actor avatar = new Image(avatarResolver.getTexture(session));
			avatar.setHeight(50);
			avatar.setWidth(50);

			avatar.setX(listX, Align.left);
			avatar.setY(listY, Align.center);
			friendAvatars.add(avatar);

			Actor friendBackground;
			// Identity comparison picks the highlighted bar only for the player's own row.
			if (SessionManager.session == session) {
				friendBackground = new ScaledButton(sliderBarActive, 338, itemHeight);
			} else {
				friendBackground = new ScaledButton(sliderBar, 338, itemHeight);
			}
			friendBackground.setX(65, Align.left);
			friendBackground.setY(listY, Align.center);
			friendBackgrounds.add(friendBackground);

			MaskedGroup friendName = MatchGame.createTextLabel(session.idSource.get(),
					MatchGame.getText("friends_list_name"), ChestConstants.colorDarkBrown, "friends_fonts");

			friendName.setAlignment(Align.center);
			friendName.setX(175, Align.left);
			friendName.setY(listY, Align.center);

			MaskedGroup friendLvl = MatchGame.createTextLabel("Level", MatchGame.getText("friends_list_level"),
					ChestConstants.colorDarkBrown, "friends_fonts");
			friendLvl.setAlignment(Align.top);
			friendLvl.setX(325, Align.left);
			// The level word's bottom sits 2 pixels below the row center, and the number's top
			// sits 2 pixels above it, centered on the word.
			friendLvl.setY(-2 + listY, Align.bottom);

			MaskedGroup friendLvlNum = MatchGame.createTextLabel(it.rank.toString(),
					MatchGame.getText("friends_list_level_num"), ChestConstants.colorDarkBrown, "friends_fonts");

			friendLvlNum.setAlignment(Align.bottom);
			friendLvlNum.setX(friendLvl.getWidth() / 2 + 325, Align.center);
			friendLvlNum.setY(2 + listY, Align.top);

			// Shrink a name that would overlap the level label
			if (friendName.getRight() > friendLvl.getX(Align.left)) {
				// The name is fitted to end 3 pixels left of the level label, then its left edge
				// and center are set again at the row anchors.
				MatchGame.fitWidth(friendName, friendLvl.getX(Align.left) - friendName.getX(Align.left) - 3);
				friendName.setX(175, Align.left);
				friendName.setY(listY, Align.center);
				friendLabels.add(friendName);

			} else {
				friendLabels.add(friendName);
			}
			friendLabels.add(friendLvlNum);
			friendLabels.add(friendLvl);

			// pos counts the rows already placed, so places run from size down to 1: the first
			// sorted entry sits at the bottom with the highest number, and the last sits at the
			// top in place 1.
			int posNum = itemsList.size() - (int) pos;

			// The first three places use a medal image instead of a number
			if (posNum > 3) {
				MaskedGroup position = MatchGame.createTextLabel(String.valueOf(posNum),
						MatchGame.getText("friends_list_pos"), ChestConstants.colorDarkBrown, "friends_fonts");
				position.setAlignment(Align.center);
				position.setX(95, Align.center);
				position.setY(listY, Align.center);
				friendLabels.add(position);
			} else {
				// Medals are named rate-1 to rate-3 and go into the background list, so labels
				// draw over them.
				String srcName = "rate-" + posNum;
				Actor rate = new AtlasImage("popups_atlas", srcName);
				rate.setX(95, Align.center);
				rate.setY(listY, Align.center);
				friendBackgrounds.add(rate);
			}

			pos++;
			listY = listY + itemHeight + itemSpace;
		}

		setSize(338, panelHeight);
		// Avatars go in first, then bars and medals, then labels, and each later group draws over
		// the earlier ones.
		addActors(friendAvatars);
		addActors(friendBackgrounds);
		addActors(friendLabels);
		friendAvatars.clear();
		friendBackgrounds.clear();
		friendLabels.clear();

	}

	public final void addActors(List<Actor> list) {
		for (Actor a : list) {
			addActor(a);
		}
	}

	public List<Actor> friendAvatars;
	public List<Actor> friendLabels;
	public List<Actor> friendBackgrounds;
	public ProfilePicsTextureManager avatarResolver;
	public NinePatch sliderBar;
	public NinePatch sliderBarActive;

}
