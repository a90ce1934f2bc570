/*
 * Draws a five-racer race bar. setup builds the bottom panel, a tiled finish line with its flag
 * and level label, and one row per entry. refresh later re-reads raceData to update level counters
 * and move rows, animating when the player's index changes. racers holds rows in slot order and
 * slotX the fixed x of each slot. Text labels are MaskedGroups tagged with a layer name, and each
 * labelsLayer actor draws every group of its name at its own place in the child order, which
 * decides whether the labels show above the rows.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.game.MatchThreeGame;
import app.game2.ScreenScale;
import app.race.RaceContest;
import app.race.RaceHandler;
import app.race.contestant.PlayerContestant;
import app.race.contestant.RankedEntry;
import app.ui.MaskedGroup;
import app.ui.action.ActionNode;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class RaceBar extends ActionNode {
    /**
     * The race given to setup; refresh and indexOfRacerInData read its entries, which must list
     * every displayed racer by id.
     */
    public RaceContest raceData;
    /**
     * Rows in slot order, index 0 leftmost; refresh rewrites it so racers[i] is the row placed at,
     * or sliding to, slotX[i].
     */
    public RacerRow[] racers;
    /**
     * Fixed x of each of the five slots, set once in setup, 78.66667 apart.
     */
    public float[] slotX;

    /**
     * Holds one racer's seven actors; frameParts, labels and textLabels group them so the bar can
     * add, relayer or move them together.
     */
    public static class RacerRow {
        public float originX;
        public String racerId;
        public AtlasImage avatar;
        public AtlasImage medalIcon;
        public ScaledButton frame;
        public ScaledButton levelFrame;
        public Actor nameLabel;
        public MaskedGroup levelLabel;
        public MaskedGroup positionLabel;
        public Actor[] frameParts;
        public Actor[] labels;
        public MaskedGroup[] textLabels;
        public Actor layer;

        /**
         * Places every piece around (x, y) using libGDX Align values (1 centre, 2 top, 4 bottom).
         * The medal and position label are centred near y, and the frame and avatar hang by their
         * top edge just below y. The level counter sits 6 above the frame's bottom, and the name
         * is centred 15 below the avatar's bottom. Here rank is the shown position, and 1 gets the
         * golden medal.
         */
        public RacerRow(float x, float y, RankedEntry entry, int rank) {
            originX = x;
            racerId = entry.getContestant().getId();
            MatchGame ctx = MatchGame.instance;
            c.b.a.s.q.GameTextureAtlas avatarAtlas = MatchThreeGame.findAtlas("avatars");
            String avatarName = entry.getContestant().getAvatarName();
            avatar = new AtlasImage(avatarAtlas, avatarName);
            avatar.setScaleFactor(0.36080003F);
            String medal = medalName(rank);
            medalIcon = new AtlasImage("contests_atlas", medal);
            NinePatch frameRegion;
            // Only a contestant whose class is exactly PlayerContestant, not a subclass, gets the
            // current-player frame.
            if(entry.getContestant().getClass() == PlayerContestant.class) {
                frameRegion = MatchGame.loadTextureRegion("contests_atlas").createPatch("current_player_frame");
            } else {
                frameRegion = MatchGame. loadTextureRegion("contests_atlas").createPatch("player_frame");
            }

            NinePatch levelCounterRegion = MatchGame.loadTextureRegion("contests_atlas").createPatch("level counter");
            ScaledButton newFrame = new ScaledButton(frameRegion, 0.0F, 110.0F);
            frame = newFrame;
            float levelWidth = newFrame.getWidth() - 6.0F;
            levelFrame = new ScaledButton(levelCounterRegion, levelWidth, 18.0F);
            String rawName = entry.getContestant().getName();
            // Names over 9 characters are cut to their first 5 plus "...": an 11-letter name
            // becomes 8 characters, while a 9-letter one stays whole.
            String displayName = rawName.length() > 9 ? rawName.substring(0, 5) + "..." : rawName;

            MaskedGroup nameLabelGroup = MatchGame.createTextLabel(displayName, MatchGame.getText("levels_race_racer_name"), ChestConstants.colorDarkBrown, "RACE_BAR_LABELS_LAYER_2");
            MatchGame.fitWidth(nameLabelGroup, frame.getWidth() - 4.0F);
            nameLabel = nameLabelGroup;

            // The counter text is formatted from the entry's score and the constant 15, the same
            // pair refresh uses when it rewrites this label.
            levelLabel = MatchGame.createTextLabel(MatchGame.format("levels_race_racer_level_format", entry.getScore(), 15), MatchGame.getText("levels_race_racer_level_format"), ChestConstants.colorCream, "RACE_BAR_LABELS_LAYER_2");
            positionLabel = MatchGame.createTextLabel(String.valueOf(rank), MatchGame.getText("levels_race_racer_name"), ChestConstants.colorCream, "RACE_BAR_LABELS_LAYER_2");
            medalIcon.setPosition(x + 1.5F, y - 2.0F, 1);
            positionLabel.setPosition(x, y, 1);
            frame.setPosition(x, y - 4.0F, 2);
            avatar.setPosition(x, y - 5.0F, 2);
            levelFrame.setPosition(x, frame.getY() + 6.0F, 4);
            nameLabel.setPosition(x, avatar.getY() - 15.0F, 1);
            levelLabel.setPosition(levelFrame.getX(1), levelFrame.getY(1), 1);
            // setMedal relies on the medal being at index 1 of frameParts.
            frameParts = new Actor[]{frame, medalIcon, levelFrame};
            labels = new Actor[]{nameLabel, positionLabel, levelLabel};
            textLabels = new MaskedGroup[]{nameLabelGroup, levelLabel, positionLabel};
        }

        /**
         * Swaps the medal for a new region at the old x and y. The replacement takes the old
         * image's place in the parent's child order, so it draws at the same depth. With no parent
         * the replacement stays unattached, but frameParts still points at it.
         */
        public void setMedal(String medal) {
            AtlasImage replacement = new AtlasImage("contests_atlas", medal);
            replacement.setPosition(medalIcon.getX(), medalIcon.getY());
            if (medalIcon.getParent() != null) {
                medalIcon.getParent().addActorBefore(medalIcon, replacement);
            }

            frameParts[1] = replacement;
            medalIcon.remove();
            medalIcon = replacement;
        }

        /**
         * Animates all seven actors by newX minus originX after delay seconds, with distance used
         * as the move's duration. originX is not changed here; refresh calls moveTo first, so
         * originX is then the start slot's x. ShowCountTask runs with the new x and slot as the
         * move ends.
         */
        public void slideTo(float newX, int rank, float delay, float distance) {
            float dx = newX - originX;
            avatar.addAction(Actions.delay(delay, Actions.moveBy(dx, 0.0F, distance, Interpolation.smoother)));
            frame.addAction(Actions.delay(delay, Actions.moveBy(dx, 0.0F, distance, Interpolation.smoother)));
            levelFrame.addAction(Actions.delay(delay, Actions.moveBy(dx, 0.0F, distance, Interpolation.smoother)));
            medalIcon.addAction(Actions.delay(delay, Actions.moveBy(dx, 0.0F, distance, Interpolation.smoother)));
            nameLabel.addAction(Actions.delay(delay, Actions.moveBy(dx, 0.0F, distance, Interpolation.smoother)));
            levelLabel.addAction(Actions.delay(delay, Actions.moveBy(dx, 0.0F, distance, Interpolation.smoother)));
            positionLabel.addAction(Actions.delay(delay, Actions.moveBy(dx, 0.0F, distance, Interpolation.smoother)));
            positionLabel.addAction(Actions.delay(delay + distance, Actions.run(new ShowCountTask(this, newX, rank))));
        }

        /**
         * Jumps every actor by newX minus originX at once and records newX. Here rank is a slot
         * index shown as 5 minus it, so slot 4 shows 1 with the golden medal and slot 0 shows 5
         * with the simple medal.
         */
        public void moveTo(float newX, int rank) {
            float dx = newX - originX;
            avatar.setX(avatar.getX() + dx);
            frame.setX(frame.getX() + dx);
            levelFrame.setX(levelFrame.getX() + dx);
            medalIcon.setX(medalIcon.getX() + dx);
            nameLabel.setX(nameLabel.getX() + dx);
            levelLabel.setX(levelLabel.getX() + dx);
            positionLabel.setX(positionLabel.getX() + dx);
            originX = newX;
            int position = 5 - rank;
            positionLabel.setText(String.valueOf(position));
            // Layout runs first so the new text's width is known, and the label is then recentred
            // on newX.
            positionLabel.layout();
            positionLabel.setX(newX, 1);
            setMedal(medalName(position));
        }

        /**
         * Detaches the seven actors from their parents, while the row's arrays still hold them.
         */
        public void removeActors() {
            avatar.remove();
            medalIcon.remove();
            frame.remove();
            levelFrame.remove();
            nameLabel.remove();
            levelLabel.remove();
            positionLabel.remove();
        }

        /**
         * Layer 1 tags the three text labels for labelsLayer1 and any other value for
         * labelsLayer2, which changes the actor that draws them.
         */
        public void setLayerStyle(int layer) {
            String groupName = layer == 1 ? "RACE_BAR_LABELS_LAYER_1" : "RACE_BAR_LABELS_LAYER_2";

            for(int i = 0; i < textLabels.length; ++i) {
                textLabels[i].setGroupName(groupName);
            }

        }

        /**
         * Maps a shown position to its medal region: 1 golden, 2 silver, 3 bronze, and anything
         * else, including 0 or negatives, the simple medal.
         */
        public String medalName(int position) {
            switch(position) {
                case 1:
                    return "golden_medal";
                case 2:
                    return "silver_medal";
                case 3:
                    return "bronze_medal";
                default:
                    return "simple_medal";
            }
        }
    }

    /**
     * Row used for the player. Besides the inherited pieces it builds frameGroup, one Group
     * holding its own info bar, avatar image, frame, counter and medal, which its slideTo moves as
     * a unit.
     */
    public static class MedalRacer extends RacerRow {
        public Group frameGroup;
        public AtlasImage medalImage;

        public MedalRacer(float originX, float originY, RankedEntry entry, int rank) {
            super(originX, originY, entry, rank);
            MatchGame ctx = MatchGame.instance;
            TextureRegion avatarMask = MatchThreeGame.findAtlas("avatars").findRegion("elipse_black_mask");
            // The backdrop texture is built here only when RaceHandler has none yet.
            if(RaceHandler.backdrop == null) {
                RaceHandler.buildAvatarAtlas();
            }

            Texture avatarTexture = RaceHandler.backdrop;
            int flipX = avatarMask.getRegionWidth();
            int flipY = avatarMask.getRegionHeight();
            // Cuts a mask-sized region starting one mask width in from the texture's left edge at
            // y 0, so a 40-wide mask gives x 40 to 80.
            TextureRegion flippedMask = new TextureRegion(avatarTexture, flipX, 0, flipX, flipY);
            Image maskedImage = new Image(flippedMask);
            StringUtils.scaleSize(maskedImage, 0.3911111F, maskedImage.getWidth() * 0.3911111F);
            String medalAsset;
            switch(rank) {
                case 1:
                    medalAsset = "golden_medal";
                    break;
                case 2:
                    medalAsset = "silver_medal";
                    break;
                case 3:
                    medalAsset = "bronze_medal";
                    break;
                default:
                    medalAsset = "simple_medal";
            }

            medalImage = new AtlasImage("contests_atlas", medalAsset);
            AtlasImage playerFrame = new AtlasImage("contests_atlas", "current_player_frame_only");
            NinePatch infoBarRegion = MatchGame.loadTextureRegion("contests_atlas").createPatch("players_info_bar");
            NinePatch levelCounterRegion = MatchGame.loadTextureRegion("contests_atlas").createPatch("level counter");
            float startX = StringUtils.offsetByHeight(playerFrame, 2.0F, 110.0F);
            ScaledButton infoBar = new ScaledButton(infoBarRegion, 58.666668F, startX);
            float levelCounterWidth = infoBar.getWidth() - 6.0F;
            ScaledButton levelCounter = new ScaledButton(levelCounterRegion, levelCounterWidth, 18.0F);
            // The medal is nudged 2 right for ranks above 3 and 1 otherwise.
            medalImage.setPosition(originX + (float)(rank > 3 ? 2 : 1), originY - 2.0F, 1);
            playerFrame.setPosition(originX, originY - 4.0F, 2);
            maskedImage.setPosition(originX, originY - 4.0F, 2);
            infoBar.setPosition(originX, playerFrame.getY(1), 2);
            levelCounter.setPosition(originX, infoBar.getY() + 6.0F, 4);
            // Children are added back to front, so the medal draws over the counter, frame, avatar
            // image and info bar.
            Group medalFrame = new Group();
            medalFrame.addActor(infoBar);
            medalFrame.addActor(maskedImage);
            medalFrame.addActor(playerFrame);
            medalFrame.addActor(levelCounter);
            medalFrame.addActor(medalImage);
            frameGroup = medalFrame;
        }

        // The player's row is swapped for one group that slides over the other rows.
        @Override
        public void slideTo(float newX, int rank, float delay, float distance) {
            // dx is taken before moveTo changes originX, so it spans the whole way from the old
            // slot.
            float dx = newX - originX;
            Group oldParent = avatar.getParent();
            // This is the position shown before the move, and it must parse as an integer for
            // Integer.valueOf below.
            String oldRank = positionLabel.getText().toString();
            // moveTo shifts every piece and sets the new position and medal; the next two lines
            // restore the old medal and text, so the label keeps the old position while sliding.
            moveTo(newX, rank);
            setMedal(medalName(Integer.valueOf(oldRank)));
            positionLabel.setText(oldRank);
            // This row then shows only frameGroup and its three labels, now drawn by labelsLayer1.
            // The avatar must already have a parent, since frameGroup is added to it.
            removeActors();
            setLayerStyle(1);
            oldParent.addActor(frameGroup);

            int i;
            // moveTo already moved each label by dx, so it is moved back before the animated move,
            // and re-adding puts it after frameGroup in the parent's order.
            for(i = 0; i < labels.length; ++i) {
                labels[i].setX(labels[i].getX() - dx);
                oldParent.addActor(labels[i]);
                labels[i].addAction(Actions.delay(delay, Actions.moveBy(dx, 0.0F, distance, Interpolation.smoother)));
            }

            frameGroup.addAction(Actions.delay(delay, Actions.moveBy(dx, 0.0F, distance, Interpolation.smoother)));
            frameGroup.addAction(Actions.delay(delay + distance, Actions.run(new ProgressStepRunnable(this, newX, rank))));
        }
    }

    /**
     * Linear search by racerId that returns -1 when id is absent; every row's racerId must be
     * non-null.
     */
    public final int indexOfRacer(String id, RacerRow[] rows) {
        for(int i = 0; i < rows.length; ++i) {
            if(rows[i].racerId.equals(id)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Draws every MaskedGroup tagged layer 1 at this actor's place in the child order; refresh
     * adds it last, so those labels come above the sliding player group.
     */
    public Actor labelsLayer1 = new Actor() {
        @Override
        public void draw(Batch batch, float alpha) {
            super.draw(batch, alpha);
            MaskedGroup.drawGroup(batch, "RACE_BAR_LABELS_LAYER_1");
        }
    };

    /**
     * Draws the layer-2 labels; setup adds it after all racer actors, so those labels draw above
     * every avatar and frame.
     */
    public Actor labelsLayer2 = new Actor() {
        @Override
        public void draw(Batch batch, float alpha) {
            super.draw(batch, alpha);
            MaskedGroup.drawGroup(batch, "RACE_BAR_LABELS_LAYER_2");
        }
    };

    /**
     * Builds the bar for race, which needs at least five entries. Entry i becomes slot i with
     * shown rank 5 minus i, so the fifth entry takes the rightmost slot, next to the finish line,
     * shown as 1.
     */
    public void setup(RaceContest race) {
        float negMargin = -ScreenScale.verticalMargin();
        float bottomOffset = GameServices.getBottomInset() + negMargin;
        float statusBarInset = GameServices.getStatusBarInset();
        // The vertical margin cancels out in the bar height below, which comes to the bottom inset
        // plus 140, plus the status-bar inset when ads can show. With insets of 20 and 10 that is
        // 170, or 160 without ads.
        float extraHeight = !MatchGame.getSession().isAdsFree() ? bottomOffset + statusBarInset : bottomOffset;

        raceData = race;
        NinePatch bottomLevelRaceBarRegion = MatchThreeGame.findAtlasData("contests_atlas").createPatch("bottom_level_race_bar");
        ScaledButton bottomLevelRaceBar = new ScaledButton(bottomLevelRaceBarRegion, ScreenScale.virtualWidth(), ScreenScale.verticalMargin() + extraHeight + 140.0F);
        Actor nameOfRaceBar = new AtlasImage("contests_atlas", "name_of_race_bar");
        Actor barTitle = MatchGame.createImageLabel("levels_race_bar_title", ChestConstants.colorCream, "RACE_BAR_LABELS_LAYER_2");
        float barSliceHeight = bottomLevelRaceBar.getHeight();
        Group finishLineStrip = new Group();
        finishLineStrip.setTransform(false);
        float currentHeight = 0.0F;
        float stripWidth = 0.0F;

        // stack finish line tiles until they cover the bar's height
        while (currentHeight < barSliceHeight) {
            Actor finishLineImage = new AtlasImage("contests_atlas", "finish_line");
            stripWidth = finishLineImage.getWidth();
            finishLineImage.setY(currentHeight);
            currentHeight += finishLineImage.getHeight();
            finishLineStrip.addActor(finishLineImage);
        }

        // The loop overshoots to a whole tile: 40-high tiles under a 170 bar give five tiles and a
        // 200-high strip.
        finishLineStrip.setSize(stripWidth, currentHeight);
        AtlasImage finishFlag = new AtlasImage("contests_atlas", "finish_icon");
        AtlasImage finishFlagsDecor = new AtlasImage("contests_atlas", "small_flags");
        // The label shows race.level plus 14, e.g. 24 when race.level is 10.
        MaskedGroup finishLabel = MatchGame.createTextLabel(MatchGame.format("levels_race_finish_label_format", race.level + 15 - 1), MatchGame.getText("levels_race_finish_label_format"), ChestConstants.colorCream, "RACE_BAR_LABELS_LAYER_2");
        finishLabel.setAlignment(1);
        nameOfRaceBar.setPosition(bottomLevelRaceBar.getWidth() / 2.0F, bottomLevelRaceBar.getTop(), 1);
        barTitle.setPosition(bottomLevelRaceBar.getWidth() / 2.0F, bottomLevelRaceBar.getTop() - 1.0F, 4);
        // Align 18 is right plus top, so the strip's top-right corner sits 455 right of the
        // horizontal margin and 22.6666 under the bar's top.
        finishLineStrip.setPosition(ScreenScale.horizontalMargin() + 480 - 25.0F, bottomLevelRaceBar.getHeight() - 22.6666F, 18);
        finishFlag.setPosition(finishLineStrip.getX(1), bottomLevelRaceBar.getTop() + 9.0F, 2);
        finishLabel.setPosition(finishFlag.getX(1), finishFlag.getTop() - 1.0F, 2);
        finishFlagsDecor.setPosition(finishFlag.getX(1), finishFlag.getTop(), 4);
        float margin = ScreenScale.horizontalMargin();
        // The slots are centred on the midpoint between the horizontal margin and the strip's x.
        // The first slot sits 157.33 left of it, and at 78.67 spacing the fifth sits 157.33 right
        // of it.
        float minAvatarX = (finishLineStrip.getX() + margin) / 2.0F - 186.66667F + 29.333334F;
        float rowSpacing = 78.66667F;
        racers = new RacerRow[5];
        slotX = new float[5];

        RaceBar bar;
        for (int racerIndex = 0; racerIndex < racers.length; ++racerIndex) {
            bar = this;

            RankedEntry entry = race.entries.get(racerIndex);
            RacerRow racerRow;
            // Only an exact PlayerContestant gets a MedalRacer, so refresh's slide for the player
            // uses the group-based override.
            if (entry.getContestant().getClass() == PlayerContestant.class) {

                racerRow = new MedalRacer(minAvatarX, bottomLevelRaceBar.getHeight() - 21.0F, entry, 5 - racerIndex);
            } else {
                racerRow = new RacerRow(minAvatarX, bottomLevelRaceBar.getHeight() - 21.0F, entry, 5 - racerIndex);
            }

            bar.racers[racerIndex] = racerRow;
            bar.racers[racerIndex].layer = bar.labelsLayer2;
            bar.slotX[racerIndex] = minAvatarX;
            minAvatarX += rowSpacing;
        }
        // Children are added back to front: the panel pieces first, then all racer actors, then
        // labelsLayer2, so layer-2 labels draw on top.
        addActor(nameOfRaceBar);
        bar =this;
        bar.addActor(barTitle);
        bar.addActor(bottomLevelRaceBar);
        bar.addActor(finishLineStrip);
        bar.addActor(finishFlag);
        bar.addActor(finishLabel);
        bar.addActor(finishFlagsDecor);
        bar.addRacerActors();
        bar.addActor(bar.labelsLayer2);
        bar.setSize(bottomLevelRaceBar.getWidth(), nameOfRaceBar.getTop());
    }

    /**
     * Adds in three passes: every avatar, then every frame part, then every label. Each frame and
     * medal therefore draws over all avatars, and every label over all frames, even where
     * neighbouring rows overlap.
     */
    public final void addRacerActors() {
        int i;
        for(i = 0; i < racers.length; ++i) {
            addActor(racers[i].avatar);
        }

        for(i = 0; i < racers.length; ++i) {
            Actor[] frameParts = racers[i].frameParts;

            for(int j = 0; j < frameParts.length; ++j) {
                addActor(frameParts[j]);
            }
        }

        for(i = 0; i < racers.length; ++i) {
            Actor[] labels = racers[i].labels;

            for(int k = 0; k < labels.length; ++k) {
                addActor(labels[k]);
            }
        }

    }

    /**
     * Re-reads raceData after its entries change and first updates each row's level counter. It
     * then places every row, animating only when the player's index changed; slides wait duration
     * seconds and last 1 second.
     */
    public void refresh(float duration) {
        ArrayList entries = raceData.entries;

        int i;
        int j;
        for(i = 0; i < racers.length; ++i) {
            for(j = 0; j < entries.size(); ++j) {
                if(((RankedEntry)entries.get(j)).getContestant().getId().equals(racers[i].racerId)) {
                    RacerRow row = racers[i];
                    int newRank = ((RankedEntry)entries.get(j)).getScore();
                    // The counter's centre x is kept across the text change, so a longer or
                    // shorter number stays centred. newRank holds the entry's score, and rows with
                    // no matching entry keep their old text.
                    float levelLabelX = row.levelLabel.getX(1);
                    row.levelLabel.setText(MatchGame.format("levels_race_racer_level_format", newRank, 15));
                    row.levelLabel.layout();
                    row.levelLabel.setX(levelLabelX, 1);
                    break;
                }
            }
        }

        // Snapshot of the old order, because racers is overwritten while the loops below still
        // find rows by their old index.
        RacerRow[] currentOrder = new RacerRow[racers.length];

        for(i = 0; i < currentOrder.length; ++i) {
            currentOrder[i] = racers[i];
        }

        // raceData must hold a player entry whose id is both on screen and in the data, or a -1
        // index makes the array accesses below throw.
        String rankedEntry = raceData.findPlayerEntry().getContestant().getId();
        int playerOldIndex = indexOfRacer(rankedEntry, currentOrder);
        int playerNewIndex = indexOfRacerInData(rankedEntry);

        int prevIndex;
        // With the player in place, every row jumps straight to the slot of its data index without
        // animation, and racers is rebuilt in data order; every displayed id must be found in the
        // data.
        if(playerNewIndex == playerOldIndex) {
            for(i = 0; i < currentOrder.length; ++i) {
                prevIndex = indexOfRacerInData(currentOrder[i].racerId);
                currentOrder[i].moveTo(slotX[prevIndex], prevIndex);
                racers[prevIndex] = currentOrder[i];
            }
        } else {
            // the other racers skip the player's old slot, then move to their new slots
            int nextSlot = 0;

            // Worked case: old screen A P B C D, new data A B C P D, player moving from 1 to 3. A
            // stays in slot 0, then nextSlot jumps over 1, so B is set at slot 2 and slides to 1.
            // C is set at 3 and slides to 2, D stays at 4, and the player slides from 1 to 3.
            for(j = 0; j < entries.size(); ++j) {
                String newIndexInArray = ((RankedEntry)entries.get(j)).getContestant().getId();
                if(!rankedEntry.equals(newIndexInArray)) {
                    if(nextSlot == playerOldIndex) {
                        ++nextSlot;
                    }

                    prevIndex = indexOfRacer(newIndexInArray, currentOrder);
                    // moveTo places the row in the nextSlot-th slot, skipping the player's old
                    // one, and sets its label and medal for that slot; slideTo then animates it to
                    // data index j when the two differ.
                    currentOrder[prevIndex].moveTo(slotX[nextSlot], nextSlot);
                    if(j != nextSlot) {
                        currentOrder[prevIndex].slideTo(slotX[j], j, duration, 1.0F);
                    }

                    ++nextSlot;
                    // racers is filled by data index; the player's index is skipped here and
                    // filled after the loop.
                    racers[j] = currentOrder[prevIndex];
                }
            }

            // The player's row slides straight from its old slot to its new one, and for a
            // MedalRacer this swaps its pieces for frameGroup.
            currentOrder[playerOldIndex].slideTo(slotX[playerNewIndex], playerNewIndex, duration, 1.0F);
            racers[playerNewIndex] = currentOrder[playerOldIndex];
        }

        // Added last, so layer-1 labels, which MedalRacer.slideTo switches to, draw above every
        // other child.
        addActor(labelsLayer1);
        // Runs 2 seconds after the slides end, since they start after duration and take 1 second.
        addAction(Actions.delay(duration + 1.0F + 2.0F, Actions.run(new PopupRefreshTask(this))));
    }

    /**
     * Index of id in raceData's entries, or -1 when absent; a data index doubles as a slot index.
     */
    public final int indexOfRacerInData(String id) {
        ArrayList entries = raceData.entries;

        for(int i = 0; i < entries.size(); ++i) {
            if(((RankedEntry)entries.get(i)).getContestant().getId().equals(id)) {
                return i;
            }
        }

        return -1;
    }


}
