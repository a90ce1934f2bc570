/*
 * Builds a horizontal strip of scores for one level from friends' stored records, generated bot
 * scores and, in the two-argument constructor, the player's score. Both constructors gather
 * entries with buildRecords, sort and then reverse them, and call layoutRows. layoutRows pads both
 * sides with empty frames until the strip is at least the screen's virtual height, and numbers
 * entries from 1, left to right. Layout heights come from field initializers, which run before
 * either constructor body.
 */
package app.ui.menus.friends;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.avatar.data.Avatar;
import app.avatar.data.AvatarList;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.play.level.LevelState;
import app.game2.ScreenScale;
import app.network2.RankedItem;
import app.profile.ProfilePicsTextureManager;
import app.profile.SessionManager;
import app.profile.UserSession;
import app.ui.MaskedGroup;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.save.FriendLevelRecord;
import com.zentafen.three.game.save.FriendsProgressDataModel;
import com.zentafen.three.game.save.FriendsProgressManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FriendsResultsPanel extends ActionNode {

	public FriendsResultsPanel(int level, int score) {

		avatarResolver = ProfilePicsTextureManager.getInstance();
		avatarButtons = new LinkedList<Actor>();
		avatarBackgrounds = new LinkedList<Actor>();
		labels = new LinkedList<Actor>();

		List<RankedItem<Integer, UserSession>> itemsList = buildRecords(level);

		RankedItem<Integer, UserSession> my_record = new RankedItem<Integer, UserSession>(SessionManager.session, score);
		itemsList.add(my_record);
		Collections.sort(itemsList);
		// Reversing the sorted list leaves entries in the opposite of RankedItem's natural order,
		// and the first entry gets rank 1 at the left.
		Collections.reverse(itemsList);
		layoutRows(itemsList);
	}

	public FriendsResultsPanel(int level) {

		avatarResolver = ProfilePicsTextureManager.getInstance();
		avatarButtons = new LinkedList<Actor>();
		avatarBackgrounds = new LinkedList<Actor>();
		labels = new LinkedList<Actor>();

		List<RankedItem<Integer, UserSession>> itemsList = buildRecords(level);

		Collections.sort(itemsList);
		Collections.reverse(itemsList);

		layoutRows(itemsList);
	}

	public final List<RankedItem<Integer, UserSession>> buildRecords(int level) {
		FriendsProgressManager friendsProgressManager = FriendsProgressManager.getInstance();
		FriendsProgressDataModel progressDataModel = friendsProgressManager.getFriendsProgressDataModel();
		List<RankedItem<Integer, UserSession>> itemsList = new ArrayList<RankedItem<Integer, UserSession>>();

		for (FriendLevelRecord fr : progressDataModel.getFriendsRecordsForLevel(level)) {
			UserSession session = friendsProgressManager.getFriend(fr.getFriendId());
			itemsList.add(new RankedItem<Integer, UserSession>(session, fr.getScore()));
		}

		AvatarList avatarList;
		// The shared AvatarList is created on first use under a lock on its class, so concurrent
		// callers get one instance.
		synchronized (AvatarList.class) {
			if (AvatarList.instance == null) {
				AvatarList.instance = new AvatarList();
			}
			avatarList = AvatarList.instance;
		}
		// The generator's seed is reset to the level number before the bot rolls, so every call
		// starts from that level's seed.
		avatarList.random.seed = level;

		// Each bot avatar gets a random score from one of the level's score ranges
		for (final Avatar a : avatarList.avatars) {
			int roll = avatarList.random.nextBounded(2) + 1;
			int range_min = 0;
			int range_max = 0;
			switch (roll) {
			case 1:
				range_min = LevelState.INSTANCE.oneStarScore;
				range_max = LevelState.INSTANCE.twoStarScore - 1;
				break;
			case 2:
				range_min = LevelState.INSTANCE.twoStarScore;
				range_max = LevelState.INSTANCE.threeStarScore - 1;
				break;
			case 3:
				range_min = LevelState.INSTANCE.threeStarScore;
				range_max = avatarList.random.nextBounded(20000) + range_min;
				break;
			}
			// Example: one-star 1000 and two-star 3000 give min 1000 and max 2999, so the score is
			// nextBounded(1999) plus 1000.
			int score = avatarList.random.nextBounded(range_max - range_min) + range_min;
			itemsList.add(new RankedItem<Integer, UserSession>(a, score));

		}

		return itemsList;
	}

	public final void addActors(List<Actor> list) {
		for (Actor a : list) {
			addActor(a);
		}
	}

	public final void layoutRows(final List<RankedItem<Integer, UserSession>> itemsList) {

		int r = 1;
		float listWidth = itemsList.size() * rowWidth;
		float max = ScreenScale.virtualHeight();

		// Count the empty slots needed on each side so the row covers the screen
		while (max > listWidth) {
			r++;
			listWidth += rowWidth * 2;
		}
		// Example: three entries at a height of 800 start at 294 and grow by 196 to 490, 686 and
		// 882, leaving r at 4 and three empty slots on each side.
		rowCount = r - 1;

		// Slot centers start at x 50 and step by 98, filled left to right with empty slots, then
		// entries, then empty slots.
		float listX = 50.0f;
		for (int i = 0; i < rowCount; i++) {
			addEmptySlot(listX);
			listX = listX + rowWidth;
		}

		int id = 1;
		for (RankedItem<Integer, UserSession> it : itemsList) {
			UserSession session = it.item;
			Actor avatar = new Image(avatarResolver.getTexture(session));
			int s = 90;
			avatar.setHeight(s);
			avatar.setWidth(s);

			avatar.setX(listX, Align.center);
			avatar.setY(avatarY, Align.top);
			avatarButtons.add(avatar);

			Actor frame = new AtlasImage("popups_cont_atlas", "friend_avatar_bottom");
			frame.setX(listX, Align.center);
			frame.setY(panelHeight, Align.top);
			avatarBackgrounds.add(frame);

			MaskedGroup scoreText;
			// scoreText holds the display name, or the player's own label on the player's row, and
			// nameText holds the score; the two meet at nameY, one above it and one below.
			scoreText = MatchGame.createTextLabel(
					SessionManager.session == session
							? MatchGame.getDisplayText("friends_results_bar_user_label")
							: session.idSource.get(),
					MatchGame.getText("friends_records_comp_name_text"), ChestConstants.colorGold, "PopupAbs");
			scoreText.setAlignment(Align.center);

			scoreText.setX(listX, Align.center);
			scoreText.setY(nameY, Align.bottom);

			MaskedGroup nameText;
			nameText = MatchGame.createTextLabel(it.rank.toString(),
					MatchGame.getText("friends_records_comp_score_text"), ChestConstants.colorCream, "PopupAbs");

			nameText.setAlignment(Align.center);
			nameText.setX(listX, Align.center);
			nameText.setY(nameY, Align.top);

			// The 1-based position sits with its bottom at 164, 30 pixels above the name's bottom.
			Label rankText = MatchGame.createLabel(String.valueOf(id), "friends_numbers_font");
			rankText.setAlignment(Align.center);
			rankText.setX(listX, Align.center);
			rankText.setY(rankY, Align.bottom);

			labels.add(scoreText);
			labels.add(nameText);
			labels.add(rankText);

			listX = listX + rowWidth;
			id++;
		}

		for (int i = 0; i < rowCount; i++) {
			addEmptySlot(listX);
			listX = listX + rowWidth;
		}

		// Frames and empty slots draw over avatars, and labels draw over both; the staging lists
		// are then emptied.
		addActors(avatarButtons);
		addActors(avatarBackgrounds);
		addActors(labels);
		avatarButtons.clear();
		avatarBackgrounds.clear();
		labels.clear();
		// Width covers every slot, 98 times (2 * rowCount + entries), which is 882 in the example
		// above.
		setSize(rowWidth * ((rowCount * 2) + itemsList.size()), panelHeight);
	}

	public final void addEmptySlot(float listX) {
		Actor frame1 = new AtlasImage("popups_cont_atlas", "friend_avatar_bottom_empty");
		frame1.setX(listX, Align.center);
		frame1.setY(panelHeight, Align.top);
		avatarBackgrounds.add(frame1);

	}

	public int rowCount;
	public float panelHeight = 254;
	/**
	 * Initializers run in declaration order, so with panelHeight 254 these give avatarY 244, nameY
	 * 134 and rankY 164.
	 */
	public float avatarY = panelHeight - 10;
	public float rowWidth = 98;
	public float nameY = avatarY - 90 - 20;
	public float rankY = avatarY - 90 + 10;

	public ProfilePicsTextureManager avatarResolver;
	public List<Actor> avatarButtons;
	public List<Actor> avatarBackgrounds;
	public List<Actor> labels;

}
