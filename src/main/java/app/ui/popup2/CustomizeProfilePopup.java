/*
 * Builds a profile popup where the player edits a name of at most 14 characters and picks an
 * avatar from a scrolling three-column grid. When the session is connected, the grid's first slot
 * holds the Facebook avatar. buildContent lays out the name field, the grid and two accept
 * buttons, scrolls the grid toward the saved avatar, and adds only the inactive-looking button.
 * Each frame, act() compares the whitespace-free name length with hasValidName to post a swap
 * task. The active button runs NameSubmitTask, which reads nameField, nameValidator, waitCount and
 * avatarButtons.
 */
package app.ui.popup2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.keyboard.KeyboardHeightHolder;
import app.keyboard.ScaledCallback;
import app.network2.ValueCallback;
import app.profile.BadWordFilter;
import app.profile.SessionManager;
import app.profile.util.StringUtils;
import app.race.contestant.BotContestant;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;

public class CustomizeProfilePopup extends Popup {
    public TextField nameField;
    /**
     * The vertical centre of the content group, recorded when the content is built.
     */
    public float contentTop;
    public AvatarButton[] avatarButtons;
    /**
     * acceptGroup has no click handler; actionGroup is the one that submits.
     */
    public Group acceptGroup;
    public Group actionGroup;
    public BadWordFilter nameValidator;
    /**
     * Counts submit clicks made while the word filter is not ready. Once it reaches 3,
     * NameSubmitTask accepts the name without checking it.
     */
    public int waitCount;
    /**
     * act() compares this with the trimmed name length to decide which swap task to post.
     */
    public boolean hasValidName;

    public CustomizeProfilePopup() {
        super("customize_popup_title", 6, 6, PopupStyles.popupUpper);
        this.waitCount = 0;
    }

    @Override
    public void buildContent(Group slideGroup) {
        super.buildContent(slideGroup);
        this.nameValidator = new BadWordFilter();
        // Keyboard height changes reach a ProgressPositionConsumer bound to this popup.
        // onDismissing passes null to the same holder to drop it.
        ProgressPositionConsumer consumer = new ProgressPositionConsumer(this);
        KeyboardHeightHolder.instance.onHeightChanged(new ScaledCallback(consumer));
        this.contentTop = slideGroup.getY(Align.center);
        Actor description = MatchGame.createImageLabel("customize_popup_change_name_description", ChestConstants.colorDarkBrown, "PopupAbs");
        // The editable-container patch frames both the name box, at 70% of the content width, and
        // the avatar list.
        NinePatch settingsRegion = MatchThreeGame.findAtlasData("popups_pvp_atlas").createPatch("settings_editable_container");
        Actor nameBackground = new ScaledButton(settingsRegion, slideGroup.getWidth() * 0.7F, 0);
        TextField.TextFieldStyle nameStyle = new TextField.TextFieldStyle();
        nameStyle.font = MatchGame.getLayoutByKey("customize_popup_change_name_description").texture;
        nameStyle.fontColor = ChestConstants.colorDarkBrown;
        this.nameField = new TextField(StringUtils.getPlayerName(), nameStyle);
        nameBackground.setX(slideGroup.getWidth() / 2, Align.center);
        // The description's top-left corner is 120 below the content top, aligned with the name
        // box's left edge, and the box hangs 5 below it.
        description.setPosition(nameBackground.getX(), (float) slideGroup.getHeight() + -120, Align.topLeft);
        nameBackground.setY(description.getY() - (float) 5, Align.top);
        // The field is 36 narrower than its box and inset 18, which leaves equal margins on both
        // sides.
        this.nameField.setSize(nameBackground.getWidth() - (float) 36, 100);
        this.nameField.setMaxLength(14);
        this.nameField.setX(18 + nameBackground.getX(Align.left), Align.left);
        this.nameField.setY(nameBackground.getY(Align.center), Align.center);
        Drawable lineDrawable = ((TextureRegionDrawable) MatchGame.createRegionDrawable("popups_pvp_atlas", "avatar_name_line")).tint(ChestConstants.colorDarkBrown);
        // The underline is the field's background in every state.
        TextField.TextFieldStyle fieldStyle = this.nameField.getStyle();
        fieldStyle.background = lineDrawable;
        fieldStyle.focusedBackground = lineDrawable;
        fieldStyle.disabledBackground = lineDrawable;
        // put the cursor at the end of the current name
        TextField textField = this.nameField;
        textField.setCursorPosition(textField.getText().length());
        slideGroup.addActor(nameBackground);
        slideGroup.addActor(this.nameField);
        slideGroup.addActor(description);

        Actor picDescription = MatchGame.createImageLabel("customize_popup_change_pic_description", ChestConstants.colorDarkBrown, "PopupAbs");
        picDescription.setPosition(description.getX(), nameBackground.getY(Align.bottom) - (float)15, Align.topLeft);

        // The list background is fixed at 312 by 250 (480 × 0.65), whatever the content width.
        Actor avatarListBackground = new ScaledButton(settingsRegion, 480 * 0.65f, 250);

        avatarListBackground.setX(nameBackground.getX());
        avatarListBackground.setY(picDescription.getY(Align.bottom), Align.top);

        // Scroll area height is 250 - 8.5 - 11 = 230.5, and its width is 312 - 44 = 268.
        float avatarGroupHeight = avatarListBackground.getHeight() - (float) 17 / 2 - (float) 22 / 2;
        float avatarGroupWidth = avatarListBackground.getWidth() - (float) 44;

        Group avatarGroup = new Group();
        // Holds the button count, the row count, and 1 if a Facebook slot leads the grid or 0 if
        // not.
        int[] positionsAndRows = getVisibleChoicesAvatarPositionsAndRows();

        final int avatarsAmount = positionsAndRows[0];
        final int avatarsRows = positionsAndRows[1];

        // Full grid height is 80 per row plus 14 between rows, so 4 rows give 320 + 42 = 362.
        float avatarRowsVisibleHeight = 80 * avatarsRows + (avatarsRows - 1) * AvatarButton.INTERNAL_MARGINS;

        avatarButtons = new AvatarButton[avatarsAmount];

        // Acts as a found flag: it becomes 1 once a button is marked selected, so at most one
        // button is selected.
        int selectedAvatarIndex = 0;

        // Index 0 is the Facebook avatar when connected, and it takes the selection if the player
        // chose it.
        if(positionsAndRows[2] != 0) { // loggedIn
            avatarButtons[0] = new AvatarButton(0, StringUtils.getFacebookAvatar(), new AvatarSelectCallback(this));
            if (StringUtils.isAvatarSelected()) {
                avatarButtons[0].setSelected(true);
                selectedAvatarIndex = 1;
            }
        }

        String avatarName = StringUtils.getAvatarName();
        for (int i = positionsAndRows[2]; i < avatarsAmount; i++) {

            avatarButtons[i] = new AvatarButton(i, new AvatarSelectCallback(this));

            // Bot buttons start after the Facebook slot, so grid index i maps to bot name i minus
            // that offset. The first name that matches the saved avatar is selected.
            if (selectedAvatarIndex == 0 && BotContestant.avatarNames[i - positionsAndRows[2]].equals(avatarName)) {
                avatarButtons[i].setSelected(true);
                selectedAvatarIndex = 1;
            }
        }

        float gap = 14;

        // The first row's bottom is 80 below the full visible height. Each later row is 94 (80 + gap)
        // lower, and columns sit at x 0, 94 and 188.
        float y = avatarRowsVisibleHeight - 80;
        for (int row = 0; row < avatarsRows; row++) {
            float x = 0;
            for (int col = 0; col < 3; col++) {

                // Buttons fill rows left to right. When the last row is short, the break ends that
                // row's column loop, and any later row breaks at once.
                int buttonIndex = row * 3 + col;
                if (buttonIndex >= avatarsAmount) // our matrix might be not enough to fill so we need to break everything
                    break;

                AvatarButton button = avatarButtons[buttonIndex];
                button.setX(x, Align.left);
                button.setY(y, Align.bottom);
                avatarGroup.addActor(avatarButtons[row * 3 + col]);

                x += 80 + gap;
            }
            y -= 80 + gap;
        }

        // The group gets a fixed width of 254 and the full grid height, which the scroll pane
        // treats as its scrollable size.
        avatarGroup.setSize(254, avatarRowsVisibleHeight);

        // A grid shorter than 230.5 gets a pane of its own height.
        avatarGroupHeight = Math.min(avatarGroupHeight, avatarGroup.getHeight());

        float padding = (float) 17 / 2;

        int scrollRows = getVisibleChoicesAvatarPositionsAndRows()[1];
        int avatarIndex;
        // Finds the grid position of the saved avatar: the last bot name that matches, shifted by
        // one when the Facebook slot leads. When connected with the Facebook avatar chosen, it is
        // 0.
        if (!SessionManager.isConnected() || !StringUtils.isAvatarSelected()) {
            avatarIndex = 0;
            for (int i = 0; i < BotContestant.avatarNames.length; i++) {
                if (StringUtils.getAvatarName().equals(BotContestant.avatarNames[i])) {
                    avatarIndex = i;
                }
            }

            if (SessionManager.isConnected()) {
                avatarIndex++;
            }
        } else {
            avatarIndex = 0;
        }
        // Counts the row from the bottom, less half the whole rows that fit in the pane. Example:
        // 4 rows, a 230.5-high pane (2 rows, halved to 1) and avatarIndex 0 give row = 4 - 1 - 0 -
        // 1 = 2 and scrollToY = 188. Negative rows become 0.
        int row = scrollRows - 1 - avatarIndex / 3 - (int) ((avatarGroupHeight) / (80 + gap)) / 2;
        float scrollToY = (row < 0 ? 0 : row) * (80 + gap);

        ScrollPane scrollGroup = new ScrollPane(avatarGroup);

        scrollGroup.setHeight(avatarGroupHeight);
        scrollGroup.setWidth(avatarGroupWidth);

        // scroll so that the row of the selected avatar is visible
        float groupWidth = avatarGroup.getWidth();
        float groupHeight = avatarGroup.getHeight();
        // validate() lays out the pane so that getScrollWidth, getMaxX and getMaxY hold computed
        // values before they are read.
        scrollGroup.validate();
        float amountX = scrollGroup.getScrollX();
        if (groupWidth > amountX + scrollGroup.getScrollWidth()) {
            amountX = groupWidth - scrollGroup.getScrollWidth();
        }
        // The value passed is never positive, so the clamp raises it to 0, the left edge.
        scrollGroup.setScrollX(MathUtils.clamp(0 < amountX ? 0 : amountX, 0, scrollGroup.getMaxX()));
        float amountY = scrollGroup.getScrollY();
        float maxY = scrollGroup.getMaxY();
        // scrollY is measured from the top of the grid, so the target is flipped with maxY -
        // scrollToY before clamping to 0..maxY. Continuing the example with maxY = 362 - 230.5 =
        // 131.5: top = -56.5, and amountY becomes 0 - 362 + 230.5 - 56.5 = -188. Since -188 < top,
        // top is taken, and the clamp gives 0, the top of the grid.
        float top = maxY - scrollToY;
        if (amountY > top - groupHeight + scrollGroup.getScrollHeight()) {
            amountY = top - groupHeight + scrollGroup.getScrollHeight();
        }
        scrollGroup.setScrollY(MathUtils.clamp(!(amountY < top) ? amountY : top, 0, maxY));
        // Moves the visible position to the target at once instead of animating there from 0.
        scrollGroup.updateVisualScroll();

        // The pane sits 22 in from the background's left edge and 8.5 below its top.
        scrollGroup.setX(avatarListBackground.getX() + (float) 22);
        scrollGroup.setY(avatarListBackground.getY(Align.top) - padding, Align.top);

        slideGroup.addActor(picDescription);
        slideGroup.addActor(avatarListBackground);
        slideGroup.addActor(scrollGroup);

        // This is an inactive-looking copy of the accept button, and it has no click handler.
        Group group = new Group();
        NinePatch region = MatchThreeGame.findAtlasData("popups_atlas").createPatch("non_active_btn");
        Label label = MatchGame.createWidget("customize_popup_accept_btn");
        ScaledButton actionBackground = new ScaledButton(region, slideGroup.getWidth() * 0.4f, 0);
        actionBackground.setY(0, Align.bottom);
        actionBackground.setX(0, Align.left);
        label.setAlignment(Align.center);
        label.setX(actionBackground.getWidth() / 2, Align.center);
        label.setY((float) actionBackground.getHeight() / 2 -StringUtils.dp(-15), Align.center);
        group.addActor(actionBackground);
        group.addActor(label);
        group.setSize(actionBackground.getWidth(), actionBackground.getHeight());
        this.acceptGroup = group;

        // Same layout on the active button patch; clicking runs NameSubmitTask, and waitCount
        // restarts at 0 on each build.
        group = new Group();
        region = MatchThreeGame.findAtlasData("popups_atlas").createPatch("action_button");
        label = MatchGame.createWidget("customize_popup_accept_btn");
        actionBackground = new ScaledButton(region, slideGroup.getWidth() * 0.4F, 0);
        actionBackground.setY(0, Align.bottom);
        actionBackground.setX(0, Align.left);
        label.setAlignment(Align.center);
        label.setX(actionBackground.getWidth() / 2, Align.center);
        label.setY((float) actionBackground.getHeight() / 2 -StringUtils.dp(-15), Align.center);
        group.addActor(actionBackground);
        group.addActor(label);
        group.setSize(actionBackground.getWidth(), actionBackground.getHeight());
        this.waitCount = 0;
        StringUtils.onClick(group, new NameSubmitTask(this));
        this.actionGroup = group;

        // show accept button by default
        acceptGroup.setY(StringUtils.dp(-5));
        acceptGroup.setX(slideGroup.getWidth() / 2, Align.center);

        // Both buttons share one position, so showing either gives the same layout; only
        // acceptGroup is added here.
        actionGroup.setY(StringUtils.dp(-5));
        actionGroup.setX(slideGroup.getWidth() / 2, Align.center);

        slideGroup.addActor(this.acceptGroup);

    }

    @Override
    public void onDismissing() {
        // Hides the on-screen keyboard and drops the height callback registered in buildContent.
        Gdx.input.setOnscreenKeyboardVisible(false);
        KeyboardHeightHolder.instance.onHeightChanged(null);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Only whitespace is removed, so "a b" counts as 2 characters and stays at or below the
        // limit.
        String nameStrippedOfSpecialCharacters = this.nameField.getText().replaceAll("[\\s]", "");
        // A swap task is posted only when the length and hasValidName disagree, and postRunnable
        // runs it on the render thread before the next frame.
        if(nameStrippedOfSpecialCharacters.length() > 2 && !this.hasValidName) {
            Gdx.app.postRunnable(new SwapActorRunner(this));
        } else if(nameStrippedOfSpecialCharacters.length() <= 2 && this.hasValidName) {
            Gdx.app.postRunnable(new SwapActorsTask(this));
        }
    }

    /**
     * The row count is ceiling division by three, so 10 buttons give 3 + 1 = 4 rows. Both paddings
     * are 1 when connected, which reserves slot 0 for the Facebook avatar.
     */
    private static int[] getVisibleChoicesAvatarPositionsAndRows() {
        // make grid 3 tiles wide always and scroll up/down

        int rightPadding = SessionManager.isConnected() ? 1 : 0;
        int avatarsAmount = BotContestant.avatarNames.length + rightPadding;
        int leftPadding = rightPadding;
        int avatarsRows = avatarsAmount / 3 + (avatarsAmount % 3 > 0 ? 1 : 0);

        return new int[] {
                avatarsAmount,
                avatarsRows,
                leftPadding
        };
    }

    /**
     * A grid cell showing an avatar picture inside a frame; clicks run a task built from the
     * callback and the cell's grid index.
     */
    public class AvatarButton extends Group {

        static final float BUTTON_WIDTH = 65.333f;
        static final float BUTTON_HEIGHT = BUTTON_WIDTH;
        /**
         * The row gap used for the grid height; it matches the 14 gap used when placing buttons.
         */
        private static final float INTERNAL_MARGINS = 14f;


        public int avatarIndex;

        public Image avatarImage;
        public AtlasImage frameImage;
        public boolean selected;

        /**
         * Builds a cell from a given region; it is used for the Facebook avatar in slot 0.
         */
        public AvatarButton(final int xz, TextureRegion r, ValueCallback<Integer> clb) {

            this.avatarIndex = xz;
            this.selected = false;
            avatarImage = new Image(r);
            frameImage = new AtlasImage(MatchThreeGame.findAtlas("avatars"), "pvp_frame");

            avatarImage.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
            avatarImage.setPosition(6, 9.333f);
            addActor(avatarImage);
            addActor(frameImage);

            setSize(frameImage.getWidth(), frameImage.getHeight());

            StringUtils.onClick(this, new CallbackIntRunner(clb, xz));
        }

        public AvatarButton(final int xz, final ValueCallback<Integer> clb) {
            this.avatarIndex = xz;
            this.selected = false;
            // The grid index is shifted back by one when connected, since slot 0 holds the
            // Facebook avatar.
            TextureAtlas.AtlasRegion r = MatchThreeGame.findAtlas("avatars").findRegion(BotContestant.avatarNames[xz - (SessionManager.isConnected() ? 1 : 0)]);
            avatarImage = new Image(r);
            frameImage = new AtlasImage(MatchThreeGame.findAtlas("avatars"), "pvp_frame");

            avatarImage.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
            avatarImage.setPosition(6, 9.333f);
            addActor(avatarImage);
            addActor(frameImage);

            setSize(frameImage.getWidth(), frameImage.getHeight());

            StringUtils.onClick(this, new CallbackIntTask(clb, xz));
        }

        /**
         * Does nothing when the state is unchanged. Otherwise it replaces the frame actor and adds
         * it last, so the frame draws above the avatar picture.
         */
        public void setSelected(boolean selected) {
            if (selected != this.selected) {
                this.selected = selected;

                frameImage.remove();
                if (selected) {
                    frameImage = new AtlasImage(MatchThreeGame.findAtlas("avatars"), "frame_selected");
                } else {
                    frameImage = new AtlasImage(MatchThreeGame.findAtlas("avatars"), "pvp_frame");
                }
                frameImage.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
                addActor(frameImage);
            }
        }

    }

}
