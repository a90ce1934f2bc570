/*
 * Keeps static state that collects what happens during a level (bonus, goals, counters, stars, win
 * flag) and turns it into a queue of meta tasks. reset clears that state and reloads baselines
 * from the save. The add methods build up values and queue the idle task. scheduleLevelTasks fills
 * the queue through a fixed series of checks and ends by clearing pendingStars and levelWon. Only
 * pending belongs to the lazily created singleton. Many tasks come from libGDX pools, so their own
 * reset logic matters when they are reused.
 */
package app.game.meta;

import com.badlogic.gdx.Preferences;

import app.audio.RandomMusicTask;
import app.audio.SoundQueue;
import app.bonus.chest.MainScreen;
import app.chest.save.ChestConstants;
import app.chest.save.ChestSaveProcessor;
import app.chest.save.CrownRushManager;
import app.chest.save.GameFlowConfig;
import app.chest.save.GameSaveProcessor;
import app.chest.save.ItemWallet;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.chest.save.TimerHolder;
import app.ui.chest2.AreaButton;
import app.ui.chest2.ChestStateView;
import app.ui.chest2.GoldTicketTutorial;
import app.events.AdManager;
import app.events.AdProvider;
import app.game.booster.BoosterUtil;
import app.game.popup.start.StartLevelPopup;
import app.game2.FutureTimer;
import app.game2.GameServices;
import app.ui.popup2.BoostPopup;
import app.ui.popup2.PopupBase;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.engine.gameplay.load.WorldInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.PriorityQueue;

public class TaskScheduler {
   /**
    * Cleared by addGoal; reset and stopAudio set it back to true.
    */
   public static boolean canSkip = true;
   /**
    * Must be non-null before the add methods, addUniqueTask, removeTaskOfType or
    * scheduleLevelTasks run; reset only clears it when it exists.
    */
   public static PriorityQueue<MetaTask> tasks;
   /**
    * Cumulative level captured at reset or by LevelProgressTask. The world lookup and the intro
    * check use this baseline, not the freshly read current level.
    */
   public static int level;
   public static long timeStamp;
   /**
    * addGoal calls refresh on this without a null check, so it must be set before goals are added;
    * stopAudio skips it when null.
    */
   public static LivesManager.NonPersistentLives audioManager;
   public static int bonusScore;
   public static int goalCount;
   /**
    * Starts at the saved star chest count on reset. It grows by one per claimed item and by the
    * full star count below starChestCollectLevel, and is compared with starChestStarsThr.
    */
   public static int boosterCount;
   /**
    * Crown count captured at reset; a higher count later makes scheduleLevelTasks queue
    * CrownRushTask.
    */
   public static int crownLimit;
   public static long startTime;
   /**
    * Must be non-null before any add method runs, since addIdleTask reads its size; reset clears
    * it only when present.
    */
   public static Map<String, Integer> counters;
   /**
    * Stars from the last level; read and then zeroed at the end of scheduleLevelTasks.
    */
   public static int pendingStars;
   public static TaskScheduler instance;
   public static int pendingCount;
   public static boolean levelWon;
   /**
    * Read by ConditionalWorldTask. scheduleLevelTasks can only turn it from true to false, and
    * reset restores it.
    */
   public static boolean idleReady = true;
   public LinkedList<MetaTask> pending = new LinkedList<>();

   /**
    * Queues a pooled MetaRewardActor only while nothing has built up, so normally only the first
    * add call after reset queues it. A zero amount keeps things empty: addBonus(0) leaves
    * bonusScore at 0, so the next add call queues a second actor.
    */
   public static void addIdleTask() {
      if (counters.size() == 0 && bonusScore == 0 && goalCount == 0 && startTime == 0L) {
         MetaTask task = (MetaTask)Pools.get(MetaRewardActor.class, 100).obtain();
         tasks.add(task);
      }

   }

   /**
    * Adds the task only if no queued task has exactly the same class (a subclass counts as
    * different) and returns whether it was added.
    */
   public static boolean addUniqueTask(MetaTask task) {
      Iterator<MetaTask> iterator = tasks.iterator();

      MetaTask queued;
      do {
         if (!iterator.hasNext()) {
            tasks.add(task);
            return true;
         }

         queued = iterator.next();
      } while(!task.getClass().equals(queued.getClass()));

      return false;
   }

   /**
    * Merges into the existing total. For example, "x" holding 3 followed by addCounter("x", 2)
    * stores 5.
    */
   public static void addCounter(String key, int amount) {
      addIdleTask();
      Map<String, Integer> map = counters;
      if (map.containsKey(key)) {
         amount += counters.get(key);
      }

      map.put(key, amount);
   }

   public static void addBonus(int amount) {
      addIdleTask();
      bonusScore += amount;
   }

   /**
    * Besides adding to goalCount, it refreshes audioManager, zeroes timeStamp and clears canSkip.
    */
   public static void addGoal(int amount) {
      addIdleTask();
      audioManager.refresh();
      timeStamp = 0L;
      goalCount += amount;
      canSkip = false;
   }

   /**
    * Each pending task's reset runs before the list is cleared. Baselines are then reloaded from
    * the session, crown and chest singletons, and stopAudio finally restores canSkip.
    */
   public static void reset() {
      if (getInstance().pending.size() > 0) {
         Iterator<MetaTask> iterator = getInstance().pending.iterator();

         while(iterator.hasNext()) {
            iterator.next().reset();
         }
      }

      getInstance().pending.clear();
      idleReady = true;
      canSkip = true;
      pendingCount = 0;
      bonusScore = 0;
      goalCount = 0;
      startTime = 0L;
      level = MatchGame.getSession().getCumulativeLevel();
      crownLimit = CrownRushManager.getInstance().getCrowns();
      boosterCount = ChestSaveProcessor.getInstance().getStarChestCount();
      Map<String, Integer> map = counters;
      if (map != null) {
         map.clear();
      }

      PriorityQueue<MetaTask> queue = tasks;
      if (queue != null) {
         queue.clear();
      }

      stopAudio();
      pendingStars = 0;
      levelWon = false;
   }

   /**
    * Creates the singleton on the first call and returns the same one afterwards.
    */
   public static TaskScheduler getInstance() {
      if (instance == null) {
         instance = new TaskScheduler();
      }

      return instance;
   }

   /**
    * The win block runs only when levelWon is set; everything after it runs on every call. The
    * session's cumulative level has already moved past the won level, so wonLevel is one less.
    */
   public static void scheduleLevelTasks() {
      if (levelWon) {
         int stars = pendingStars;
         int currentLevel = MatchGame.getSession().getCumulativeLevel();
         int wonLevel = currentLevel - 1;
         int configLevel;
         MetaTask worldTask;
         // Logs an event for won levels 1 to 10 and for multiples of 10 up to 50. For example, 7
         // logs win_level_7, 30 logs win_level_30, and 35 or 60 log nothing.
         if (wonLevel <= 50 && (wonLevel % 10 == 0 || wonLevel >= 1 && wonLevel <= 10)) {
            MatchGame game = MatchGame.instance;
            StringBuilder event = new StringBuilder();
            event.append("win_level_");
            event.append(wonLevel);
            game.trackEvent2(event.toString(), null);
         }

         MetaTask progressTask;
         // Progress, jewel chest and world-unlock tasks are queued only when the session's
         // selectedLevel equals the current cumulative level.
         if (currentLevel == MatchGame.getSession().selectedLevel) {
            configLevel = GameFlowConfig.crownLevelExpose;
            if (currentLevel >= configLevel) {
               CrownRushManager.getInstance().enable();
            }

            progressTask = (MetaTask)Pools.get(LevelProgressTask.class, 100).obtain();
            tasks.add(progressTask);
            if (!MatchGame.getSession().hasFlag("flag.animated.background")) {
               if (currentLevel >= ChestSaveProcessor.getInstance().getJewelChestCount()) {
                  progressTask = (MetaTask)Pools.get(JewelChestTask.class, 100).obtain();
                  tasks.add(progressTask);
               }

               // The world is looked up from the level baseline. updateCurrentLevel runs first
               // when levelReady is false, so currentWorld is current before the comparison; a
               // different world queues WorldUnlockTask.
               WorldInfo world = MatchGame.getSession().getWorldForLevel(level);
               GameSaveProcessor session = MatchGame.getSession();
               if (!session.levelReady) {
                  session.updateCurrentLevel();
               }

               if (world != session.currentWorld) {
                  worldTask = (MetaTask)Pools.get(WorldUnlockTask.class, 100).obtain();
                  tasks.add(worldTask);
               }
            }
         }

         if (!MatchGame.getSession().hasFlag("flag.animated.background")) {
            configLevel = GameFlowConfig.starChestStartLevel;
            if (currentLevel >= configLevel) {
               // Above starChestStarsThr, a screen opens in place of the intro. Otherwise the intro
               // appears once the baseline passes the jewel chest count.
               if (boosterCount > GameFlowConfig.starChestStarsThr) {
                  OpenScreenTask openScreenTask = new OpenScreenTask();
                  tasks.add(openScreenTask);
               } else if (level > ChestSaveProcessor.getInstance().getJewelChestCount()) {
                  IntroTask introTask = new IntroTask();
                  tasks.add(introTask);
               }

               configLevel = GameFlowConfig.starChestStartLevel;
               if (currentLevel >= configLevel) {
                  // Stars always reach the chest processor. Below starChestCollectLevel they also
                  // go straight into boosterCount, with no reward task.
                  ChestSaveProcessor.getInstance().addStarChests(stars);
                  configLevel = GameFlowConfig.starChestCollectLevel;
                  if (currentLevel >= configLevel) {
                     worldTask = (MetaTask)Pools.get(StarChestRewardTask.class, 100).obtain();
                     tasks.add(worldTask);
                  } else {
                     boosterCount += stars;
                  }
               }
            }
         } else if (MatchGame.getSession().hasFlag("flag.animated.background") && !BoosterUtil.isPvpActive()) {
            // Reached only with the animated-background flag set and PvP inactive. The ticket goes
            // into the wallet before the task that presents it is queued.
            ItemWallet.addItemAmount("GOLD_TICKETS_ID", 1);
            GoldenTicketTask ticketTask = new GoldenTicketTask(1);
            tasks.add(ticketTask);
         }

         // Once the animated-background flag exists, idleReady stays false until the next reset.
         if (idleReady) {
            idleReady = !MatchGame.getSession().hasFlag("flag.animated.background");
         }

         // The start popup is queued as a ConditionalWorldTask with delay 1000 only below
         // startPopupShowMax and while idleReady holds. PvP picks StartLevelPopup; otherwise
         // BoostPopup is used.
         if (currentLevel < GameFlowConfig.startPopupShowMax && idleReady) {
            PopupBase popup;
            if (BoosterUtil.isPvpActive()) {
               popup = StartLevelPopup.createStartPopup();
            } else {
               popup = new BoostPopup();
            }

            ConditionalWorldTask popupTask = new ConditionalWorldTask(popup, 1000);
            tasks.add(popupTask);
         }
      }

      // From here on, everything runs whether or not a level was won.
      ChestStateView chestView = MainScreen.instance.headerPanel.mainPanel;
      chestView.onUpdate();
      AreaButton areaButton = MainScreen.instance.headerPanel.areaButton;
      if (areaButton != null) {
         areaButton.reset();
      }

      pendingCount = 5;
      int musicIndex = SoundQueue.currentIndex;
      GameServices.executeInBackground(RandomMusicTask.INSTANCE);
      String boosterKey;
      int cumulativeLevel = MatchGame.getSession().getCumulativeLevel();
      // Boosters are introduced at fixed cumulative levels: 10 hammer, 13 arrow, 17 rocket, 20
      // shuffle; any other level gets none.
      if (cumulativeLevel != 10) {
         if (cumulativeLevel != 13) {
            if (cumulativeLevel != 17) {
               if (cumulativeLevel != 20) {
                  boosterKey = null;
               } else {
                  boosterKey = "SHUFFLE_ID";
               }
            } else {
               boosterKey = "ROCKET_ID";
            }
         } else {
            boosterKey = "ARROW_ID";
         }
      } else {
         boosterKey = "HAMMER_ID";
      }

      // The isItemUnlocked check means each booster is granted once. It is unlocked and given 4
      // units before its popup task is queued.
      if (boosterKey != null && !ItemWallet.isItemUnlocked(boosterKey)) {
         BoosterActivationTask activationTask = (BoosterActivationTask)Pools.get(BoosterActivationTask.class, 100).obtain();
         ItemWallet.unlockItem(boosterKey);
         ItemWallet.addItemAmount(boosterKey, 4);
         // Set explicitly because a pooled instance may still carry done and key from an earlier
         // use.
         activationTask.done = false;
         activationTask.key = boosterKey;
         tasks.add(activationTask);
      }

      // The rate task is queued once the stored next-request level, which defaults to
      // rateRequestFirst, is at or below the current level.
      if (MatchGame.getSession().getPreferences().getInteger("next.rate.request", GameFlowConfig.rateRequestFirst) <= cumulativeLevel) {
         MetaTask rateTask = (MetaTask)Pools.get(ListenerRewardTask.class, 100).obtain();
         tasks.add(rateTask);
      }

      // Both tutorial tasks are queued on every call while the flag is absent. StarChestTask is
      // added only from starChestCollectLevel on, until flag.star.chest.present is set.
      if (!MatchGame.getSession().hasFlag("flag.animated.background")) {
         MetaTask chestTutorial = (MetaTask)Pools.get(ChestTutorialTask.class, 100).obtain();
         tasks.add(chestTutorial);
         MetaTask starChestTutorial = (MetaTask)Pools.get(StarChestTutorialTask.class, 100).obtain();
         tasks.add(starChestTutorial);
         int rewardLevel = GameFlowConfig.starChestCollectLevel;
         if (cumulativeLevel >= rewardLevel && !MatchGame.getSession().hasFlag("flag.star.chest.present")) {
            StarChestTask starChestTask = new StarChestTask();
            tasks.add(starChestTask);
         }
      }

      if (!BoosterUtil.isPvpActive()) {
         if (CrownRushManager.getInstance().enabled) {
            // For example, crownLimit 3 and a current count of 4 queue CrownRushTask even after it
            // has been presented once.
            if (!MatchGame.getSession().hasFlag("flag.crown.rush.present") || CrownRushManager.getInstance().getCrowns() > crownLimit) {
               CrownRushTask crownRushTask = new CrownRushTask();
               tasks.add(crownRushTask);
            }
         }

         boolean rewardDue;
         // The reward is due only at or beyond maxChain. A cached timer is checked against the
         // frame timer. Otherwise a stored tick is parsed and cached for later calls, and a
         // missing tick counts as due.
         if (MatchGame.getSession().getCumulativeLevel() >= ChestConstants.maxChain) {
            rewardDue = true;
         } else {
            rewardDue = false;
         }

         if (rewardDue) {
            if (TimerHolder.getInstance().timer != null) {
               rewardDue = TimerHolder.getInstance().timer.isDue(MatchGame.instance.getFrameTimer(1000L));
            } else {
               String tick = MatchGame.getPrefs().getString("FUTURE_REWARD_TICK", (String)null);
               if (tick == null) {
                  rewardDue = true;
               } else {
                  TimerHolder.getInstance().timer = FutureTimer.parse(tick);
                  rewardDue = TimerHolder.getInstance().timer.isDue(MatchGame.instance.getFrameTimer(1000L));
               }
            }
         }

         if (rewardDue) {
            addUniqueTask(new FadeInOverlayTask());
         }
      }

      // In PvP, the daily coin gift is queued once from cumulative level 2 until its flag is set.
      // The gold ticket tutorial needs at least one ticket and hasGoldTicket.
      if (BoosterUtil.isPvpActive()) {
         if (MatchGame.getSession().getCumulativeLevel() >= 2) {
            if (!MatchGame.getSession().hasFlag("flag.first.daily.coins.gift")) {
               addUniqueTask(new DailyCoinsGiftTask());
            }
         }

         if (ItemWallet.getItemAmount("GOLD_TICKETS_ID") > 0) {
            if (GoldTicketTutorial.hasGoldTicket()) {
               GoldTicketTutorial ticketTutorial = new GoldTicketTutorial();
               tasks.add(ticketTutorial);
            }
         }
      }

      if (!MatchGame.getSession().hasFlag("flag.first.advance")) {
         addUniqueTask(new AdvanceTutorialTask());
      }

      // won and wonStars are captured here because both statics are cleared at the end of this
      // method.
      AdManager adManager = AdManager.getInstance();
      boolean won = levelWon;
      int wonStars = pendingStars;
      BaseTask[] slots = adManager.slots;

      for(int index = 0; index < slots.length; ++index) {
         slots[index] = null;
      }

      // Priority threshold of the first enabled callback, or effectively none
      Iterator<AdManager.EnabledProvider> callbacks = adManager.callbacks.iterator();
      int threshold;
      while(true) {
         if (!callbacks.hasNext()) {
            // A threshold this large passes the threshold >= priority test for every provider
            // priority up to it.
            threshold = 10000000;
            break;
         }

         AdManager.EnabledProvider callback = callbacks.next();
         if (callback.isEnabled()) {
            threshold = callback.getPriority();
            break;
         }
      }

      // One slot index runs through all four passes, so preloads fill from 0 and shown delegates
      // follow. The slots array must be long enough for all of them, or the store throws
      // ArrayIndexOutOfBoundsException.
      int slot = 0;
      for (AdProvider provider : adManager.backgroundProviders) {
         if (provider.canPreload(won, wonStars)) {
            adManager.slots[slot] = provider.createSlot(won, wonStars);
            ++slot;
         }
      }

      for (AdProvider provider : adManager.primaryProviders) {
         if (provider.canPreload(won, wonStars)) {
            adManager.slots[slot] = provider.createSlot(won, wonStars);
            ++slot;
         }
      }

      boolean shown = false;
      for (AdProvider provider : adManager.backgroundProviders) {
         // Background delegates show when shouldShow holds and they are either eligible or within
         // the threshold. Any number can show, each delayed by its sortKey.
         if (provider.shouldShow(won, wonStars) && (provider.isEligibleAt(won, wonStars) || threshold >= provider.getPriority())) {
            adManager.slots[slot] = new DelayedWorldTask(provider.createDelegate(), provider.sortKey());
            ++slot;
            shown = true;
         }
      }

      for (AdProvider provider : adManager.primaryProviders) {
         // A primary provider that is not eligible can still show through the threshold, but only
         // if nothing has shown yet and randomLimit is 0. Each show rolls a new limit with
         // pickRandomLimit.
         if (provider.shouldShow(won, wonStars) && (provider.isEligibleAt(won, wonStars) || threshold >= provider.getPriority() && !shown && adManager.randomLimit == 0)) {
            adManager.slots[slot] = new DelayedWorldTask(provider.createDelegate(), provider.getPriority());
            adManager.pickRandomLimit();
            ++slot;
            shown = true;
         }
      }

      // Each call that shows nothing lowers randomLimit by one until it reaches 0, which reopens
      // the threshold path. For example, a limit of 2 needs two silent calls.
      if (!shown) {
         int limit = adManager.randomLimit;
         if (limit > 0) {
            adManager.randomLimit = limit - 1;
         }
      }

      // Only filled slots are queued; cleared entries stay null.
      for (BaseTask slotTask : adManager.slots) {
         if (slotTask != null) {
            tasks.add(slotTask);
         }
      }

      // Cleared so that a repeat call without a new win skips the win block and hands out no stars
      // twice.
      pendingStars = 0;
      levelWon = false;
   }

   /**
    * Removes only the first queued task whose class is exactly type, returning the queue's remove
    * result, or false when none matches.
    */
   public static boolean removeTaskOfType(Class<?> type) {
      MetaTask missing = null;
      Iterator<MetaTask> iterator = tasks.iterator();

      MetaTask task;
      do {
         task = missing;
         if (!iterator.hasNext()) {
            break;
         }

         task = iterator.next();
      } while(type != task.getClass());

      return task != null ? tasks.remove(task) : false;
   }

   /**
    * Refreshes the LivesManager singleton, reloads audioManager only if it is set, zeroes
    * timeStamp and restores canSkip.
    */
   public static void stopAudio() {
      LivesManager.getInstance().refresh();
      LivesManager.NonPersistentLives lives = audioManager;
      if (lives != null) {
         lives.load();
      }

      timeStamp = 0L;
      canSkip = true;
   }
}
