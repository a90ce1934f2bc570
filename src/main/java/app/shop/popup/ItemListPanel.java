/*
 * Lays out the shop list as one vertical stack: coin packages from y 0 upward, then up to two
 * bundles above them, each centred in the content width. Catalog items are first filtered by the
 * featured flag and by whether they would cover a pending purchase, then split by their bundle
 * flag into two sorted sets. The first few entries of each set are taken in comparator order and
 * reversed before stacking. The panel height is the stack height plus bottom padding.
 */
package app.shop.popup;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game2.ScreenScale;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.ui.MaskedGroup;
import app.ui.action.ActionNode;
import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.TreeSet;

public class ItemListPanel extends ActionNode
{
    public TreeSet<ShopItem> regularItems;
    public TreeSet<ShopItem> featuredItems;
    public boolean firstBuy;

    public ItemListPanel(Group content) {
        setTransform(false);

        ShopCatalog.refresh();
        firstBuy = ShopCatalog.remoteConfig.getBoolean("first.buy", false);

        featuredItems = new TreeSet<ShopItem>(ItemIndexOrderComparator.INSTANCE);
        regularItems = new TreeSet<ShopItem>(ItemIndexComparator.INSTANCE);

        ShopCatalog.refresh();
        for(ShopItem s : ShopCatalog.items) {
            if(s.featured) {
                continue;
            }

            // Skipped when even this package would not cover the pending count; e.g. pending 500,
            // wallet 200 and package 250 give 450 < 500, so the package is dropped.
            if(PendingAction.hasPending() && PendingAction.getCount() > ItemWallet.getCoins() + s.coins) {
                continue;
            }

            if(s.bundle) {
                featuredItems.add(s);
            } else {
                regularItems.add(s);
            }
        }

        ShopItem[] bundles = new ShopItem[2];

        // first() throws on an empty set, and higher() yields null past the last element. Slots
        // left without an item stay null and are skipped in the layout below.
        bundles[0] = featuredItems.isEmpty() ? null : featuredItems.first();

        // One extra coin package slot when twice the vertical margin exceeds 100.
        int extraBundle = ScreenScale.verticalMargin() * 2f > 100 ? 1 : 0;

        for(int i = 1; i < bundles.length; i++) {
            bundles[i] = bundles[i - 1] == null ? null : featuredItems.higher(bundles[i - 1]);
        }

        // Slot count is 2, plus 1 for ads-free sessions, plus the extra slot; slots left without
        // an item stay null.
        ShopItem[] items = new ShopItem[2 + (MatchGame.getSession().isAdsFree() ? 1 : 0) + extraBundle];

        items[0] = regularItems.isEmpty() ? null : regularItems.first();

        for(int i = 1; i < items.length; i++) {
            items[i] = items[i - 1] == null ? null : regularItems.higher(items[i - 1]);
        }

        // Reversal puts the last item taken at y 0 and moves any null slots to the front, where
        // they are skipped; bundles keep comparator order only when firstBuy is set.
        reverse(items);
        if(!firstBuy) {
            reverse(bundles);
        }

        float laneY = StringUtils.dp(0);

        for(int i = 0; i < items.length; i++) {
            ShopItem shopItem = items[i];
            if(shopItem == null) {
                continue;
            }

            Actor childItem = new CoinPackagePanel(shopItem);
            childItem.setX(content.getWidth() / 2 - childItem.getWidth() / 2);
            childItem.setY(laneY);
            // Scale zero does not change getHeight(), so the stacking below still uses the full
            // height.
            childItem.setScale(0);
            addActor(childItem);
            laneY += childItem.getHeight() + StringUtils.dp(5);
        }

        for(int i = 0; i < bundles.length; i++) {
            ShopItem shopItem = bundles[i];
            if(shopItem == null) {
                continue;
            }

            Actor childItem = new BundlePanel(shopItem);
            childItem.setX(content.getWidth() / 2 - childItem.getWidth() / 2);
            childItem.setY(laneY);
            childItem.setScale(0);
            addActor(childItem);
            laneY += childItem.getHeight() + StringUtils.dp(5);
        }

        // Bottom padding is dp(5) for ads-free sessions and dp(24) otherwise.
        setHeight(laneY + (MatchGame.getSession().isAdsFree() ? StringUtils.dp(5) : StringUtils.dp(24)));
        setWidth(content.getWidth());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        MaskedGroup.drawGroup(batch, "shop_atlas");
    }

    public void reverse(ShopItem shopItem[]) {
        // Swaps mirrored slots in place; the middle element of an odd-length array stays put, and
        // arrays of length 0 or 1 are unchanged.
        for(int i = 0; i < shopItem.length/2; i++) {
            ShopItem temp = shopItem[i];
            shopItem[i] = shopItem[shopItem.length - i - 1];
            shopItem[shopItem.length - i - 1] = temp;
        }
    }
}
