/*
 * Builds a tasks popup. At the top is a world progress bar that fills by the unlocked count over
 * the stage index. Below it come up to three rows for the current area and session's reward specs
 * whose item flag is still clear, each with a button showing spec.count beside a ticket image and
 * wired to PurchaseTask. onEnterStart lays a second TicketCounter over the HUD's ticket item, and
 * markFinished removes that counter and refreshes the HUD one. markFinished reads both fields that
 * onEnterStart sets, so onEnterStart has to run first.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.game.MatchThreeGame;
import app.bonus.chest.MainScreen;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.network2.BitFlags;
import app.profile.util.StringUtils;
import app.ui.MaskedGroup;
import app.ui.action.ActionGroup;
import app.ui.bar.ScaledButton;
import app.ui.chest.AreaRewardManager;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry;
import app.ui.chest.ChestRegistry.ChestItemSpec;
import app.ui.chest2.PanelLayout;
import app.ui.chest2.TicketCounter;
import app.ui.chest2.UpperPanel;
import app.ui.hud.widgets.AtlasImage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class TasksPopup extends DismissablePopup
{
	/**
	 * Holds the purchase button of each shown row, not the row group, filled from index 0.
	 */
	public Group[] rows;
	/**
	 * The HUD ticket counter found in onEnterStart.
	 */
	public TicketCounter ticketItem;
	/**
	 * An extra counter shown over the HUD one while the popup is open; set to null in
	 * markFinished.
	 */
	public TicketCounter popup;
	public TasksPopup()
	{
		super("backgrond_task_popup_title", 3, 3, PopupStyles.popupUpper);
	}


	@Override
	public void buildContent(Group actionActor)
	{
		super.buildContent(actionActor);

		rows = new Group[3];

		// Specs are chosen by the current area index first, then by the background session index.
		int sessionIndex = AreaRewardManager.getInstance().getBackgroundSessionIndex();
		ChestItemSpec[] rewardData = ChestRegistry.getInstance().slotSpecs[AreaRewardManager.getInstance().getCurrentAreaIndex()].getSpecs()[sessionIndex];
		ChestAnimationActor chestLevel = AreaRewardManager.getInstance().getCurrentLevel();
		BitFlags flags = chestLevel.itemFlags;

		int openedChests = AreaRewardManager.getInstance().getUnlockedCount();
		int totalChests = AreaRewardManager.getInstance().getStageIndex();

		Group forWorldActor = new Group();

		ScaledButton forWorld = new ScaledButton(MatchThreeGame.findAtlasData("tasks_popup_atlas").createPatch("popup_bar"), 0.75f*content.getWidth(), 80);
		ScaledButton forWorldRedButton = new ScaledButton(MatchThreeGame.findAtlasData("tasks_popup_atlas").createPatch("popup_progress_bar"), forWorld.getWidth() - 70, 0);
		forWorldRedButton.setPosition(20, forWorld.getHeight()/2f - 5, Align.left);

		Actor forWorldFillingProgress = new ScaledButton(MatchThreeGame.findAtlasData("tasks_popup_atlas")
				.createPatch("popup_filling_progress_bar"), (forWorldRedButton.getWidth() - 4) * (openedChests/(float)totalChests), 0);
		forWorldFillingProgress.setPosition(forWorldRedButton.getX()+2, forWorldRedButton.getY() + forWorldRedButton.getHeight()/2f, Align.left);

		// With none opened and a positive total, the ratio is exactly 0 and the fill is hidden.
		if((openedChests/(float)totalChests) == 0)
		{
			forWorldFillingProgress.setVisible(false);
		}

		Actor chest = new AtlasImage("tasks_popup_atlas", "popup_chest_icon");
		// The chest icon's bottom centre sits on the bar's right end, 15 below the bar's y.
		chest.setPosition(forWorldRedButton.getRight() , forWorldRedButton.getY()-15, Align.bottom);



		MaskedGroup forWorldTextLabel = MatchGame.createTextLabel(MatchGame.format("background_tasks_popup_world_progress", openedChests, totalChests),
				MatchGame.getText("background_tasks_popup_world_progress"), ChestConstants.colorCream, "PopupAbs");
		// The count label is centred between the bar's left edge and the icon's right edge, then
		// nudged 4 to the left.
		forWorldTextLabel.setPosition((forWorldRedButton.getX() + chest.getRight())/2f - 4, forWorldRedButton.getY() + forWorldRedButton.getHeight()/2f, Align.center);

		Actor forWorldText = MatchGame.createImageLabel("background_tasks_popup_world_progress_title", ChestConstants.colorDarkBrown, "PopupAbs");
		forWorldText.setPosition((forWorldRedButton.getX() + chest.getRight())/2f - 4, forWorldRedButton.getTop() + 5, Align.bottom);

		forWorldActor.addActor(forWorld);
		forWorldActor.addActor(forWorldRedButton);
		forWorldActor.addActor(forWorldFillingProgress);
		forWorldActor.addActor(chest);
		forWorldActor.addActor(forWorldText);
		forWorldActor.addActor(forWorldTextLabel);
		forWorldActor.setSize(forWorld.getWidth(), forWorld.getHeight());
		// The progress block's top edge sits 100 below the content's top, centred horizontally.
		forWorldActor.setPosition(actionActor.getWidth()/2f, actionActor.getHeight() - 100, Align.top);
		actionActor.addActor(forWorldActor);

		Actor yellowDivider = new AtlasImage("tasks_popup_atlas", "yellow_divider");
		yellowDivider.setPosition(forWorldActor.getX(Align.center), forWorldActor.getY() + 13.0F, Align.top);
		actionActor.addActor(yellowDivider);

		// previousY marks where the next row's top edge goes; it starts 13 above the divider's
		// bottom.
		float previousY = yellowDivider.getY() + 13.0F;
		int count = 0;
		int resultIndex = 0;
		// count and resultIndex rise together, so at most three rows are built and rows never goes
		// past index 2. Specs whose item flag is already set are skipped without using a slot.
		for(int i = 0; i < rewardData.length&&count < 3; i++)
		{

			if(flags.get(rewardData[i].itemId))
			{
				continue;
			}

			Group rowGroup = new Group();
			ChestItemSpec spec = rewardData[i];

			ScaledButton buttonItem = new ScaledButton(MatchThreeGame.findAtlasData("tasks_popup_atlas").createPatch("popup_bar"),
					0.75f*content.getWidth(), 0);

			Actor objectiveImage = new AtlasImage("tasks_popup_atlas", spec.label);
					// Alignment 1 is centre and the 8 below is left, so the icon is centred 50 in
					// and the text starts at 91.
					objectiveImage.setPosition(50, buttonItem.getHeight()/2f, 1);

			MaskedGroup objectiveText = MatchGame.createTextLabel(MatchGame.getDisplayText(spec.texture),
					MatchGame.getText("background_tasks_popup_item_description"), ChestConstants.colorDarkBrown, "PopupAbs");

			objectiveText.setPosition(91, buttonItem.getHeight()/2f, 8);
			objectiveText.setAlignment(Align.left);
			Group purchaseItem = new Group();
			ScaledButton purchaseItemBackground = new ScaledButton(MatchThreeGame.findAtlasData("tasks_popup_atlas").createPatch("small_btn_popup"), 110, 0);

			Group purchaseItemContainer = new Group();
			Actor objItem = MatchGame.createImageLabel("background_tasks_popup_item_btn", ChestConstants.colorCream, "PopupAbs");
			Actor objCount = MatchGame.createTextLabel(String.valueOf(spec.count), MatchGame.getText("background_tasks_popup_item_btn"), ChestConstants.colorCream, "PopupAbs");
			Actor itemImage = new AtlasImage("tasks_popup_atlas", "golden_ticket_for_btn");
			itemImage.setX(objItem.getRight());
			objItem.setY(itemImage.getHeight()/2f, Align.center);
			objCount.setPosition(itemImage.getRight(), itemImage.getHeight()/2f, Align.left);

			purchaseItemContainer.addActor(objItem);
			purchaseItemContainer.addActor(itemImage);
			purchaseItemContainer.addActor(objCount);
			// The container's width ends at the count label's right edge, so the label, the ticket
			// and the count centre on the button as one unit.
			purchaseItemContainer.setSize(objCount.getRight(), itemImage.getHeight());
			purchaseItemContainer.setPosition(purchaseItemBackground.getWidth()/2f, purchaseItemBackground.getHeight()/2f, 1);

			purchaseItem.addActor(purchaseItemBackground);
			purchaseItem.addActor(purchaseItemContainer);
			purchaseItem.setSize(purchaseItemBackground.getWidth(), purchaseItemBackground.getHeight());
			// The purchase button is centred 65 in from the row's right end.
			purchaseItem.setPosition(buttonItem.getWidth() - 65, buttonItem.getHeight()/2f, Align.center);

			StringUtils.onClick(purchaseItem, new PurchaseTask(this, spec));
			rows[resultIndex] = purchaseItem;

			rowGroup.addActor(buttonItem);
			rowGroup.addActor(objectiveText);
			rowGroup.addActor(objectiveImage);
			rowGroup.addActor(purchaseItem);

			rowGroup.setSize(buttonItem.getWidth(), buttonItem.getHeight());
			// Alignment 10 is top-left, so the row hangs from previousY, and the next row starts 4
			// below this row's bottom.
			rowGroup.setPosition(forWorldActor.getX(), previousY, 10);

			actionActor.addActor(rowGroup);
			previousY = rowGroup.getY() - 4;
			count++;
			resultIndex++;
		}

	}

	@Override
	public void markFinished()
	{
		// The overlay counter is removed and dropped before the HUD counter refreshes.
		super.markFinished();
		popup.remove();
		popup = null;
		ticketItem.refresh();
	}

	@Override
	public void onEnterStart()
	{
		ActionGroup bottomPanelHud = MainScreen.instance.bottomBar;
		float barHeight = PanelLayout.barHeight;
		// The upper panel and its ticket item are looked up by name in child collections and then
		// cast to their types.
		UpperPanel upperPanel = (UpperPanel)bottomPanelHud.children.get("UPPER_PANEL");
		float upperPanelHeight = UpperPanel.topMargin;

		TicketCounter ticketItem = (TicketCounter)upperPanel.children.get("ticket_item");
		Group elem = ticketItem;
		this.ticketItem = ticketItem;

		// absolute position of the ticket item, summed up through its parents
		float popupX = 0f;
		float popupY = 0f;
		// Adds the x and y of the ticket item and of each ancestor up to the root, which gives its
		// stage position as long as no ancestor is scaled or rotated.
		while(elem != null)
		{
			popupY+= elem.getY();
			popupX+= elem.getX();
			elem = elem.getParent();
		}

		popup = new TicketCounter();
		popup.setFont("PopupAbs");
		// The copy is added to the content's parent and placed at the summed position.
		content.getParent().addActor(popup);
		popup.setPosition(popupX, popupY);
		popup.refresh();
	}

	@Override
	public void onEnterEnd() {}
}
