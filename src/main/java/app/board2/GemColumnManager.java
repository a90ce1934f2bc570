package app.board2;

import com.badlogic.gdx.utils.Pools;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.board.GameBoard;
import app.game.play.level.LevelState;
import app.data.primitives.IntPair;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.board.view.BoardGrid;
import app.board.view.Square;
import app.game2.ScreenScale;
import app.network2.Holder;
import app.pool.NodeList;
import app.pool.PoolNode;
import app.profile.util.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Fills the board columns with falling gems.
 */
public class GemColumnManager implements BoardLogic {

	/**
	 * The columns on the board.
	 */
	public final Column[] columns=new Column[GameConstants.columnCount];

	/**
	 * Map holding progress towards goals in this view.
	 */
	public Map<Integer,Integer> counts;

	/**
	 * The goals used for synthesis decisions.
	 */
	public Map<Integer,Integer> goals;

	/**
	 * When set, spawned gems are counted towards the goals.
	 */
	public boolean autoFill=false;

	/**
	 * When set, spawned gems are counted towards the goals as well.
	 */
	public boolean bonusActive=false;

	/**
	 * The board.
	 */
	public GameBoard gems;

	public GemColumnManager(GameBoard gems) {
		this.gems=gems;

		// Only columns 0 to 7 are built, and update and bounceGems visit just these eight.
		for(int i=0;i<8;i++) {
			columns[i]=new Column(gems,i);
		}

		// The goals map is shared, not copied. counts is not set here and must be assigned before
		// update spawns from a queue or with autoFill.
		this.goals=LevelState.INSTANCE.blockerCounts;
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>Drops gems into empty cells, spawns new gems above the board and moves the falling gems.</p>
	 */
	@Override
	public void update(float delta) {
		for(int c=0;c<8;c++) {
			Column column=columns[c];
			// Slots must match the cells before any gem moves, so a moved gem keeps its slot and
			// velocity.
			column.refreshSlots();

			int y=0;
			// channel is the next row above y to take a gem from. It only grows during a column
			// pass, so each gem is pulled down once. Example: rows 0 and 1 empty and a gem in row
			// 2: the gem moves to row 0 and channel becomes 3.
			int channel=0;
			while(y<GameConstants.cellCount) {
				Square cell=column.cellAt(y);
				boolean skipped=false;

				if(cell.piece==null&&cell.enabled&&cell.canAct()) {
					channel=Math.max(channel,y+1);
					while(channel<GameConstants.cellCount) {
						Square futureCell=column.cellAt(channel);
						// a free cell with a movable gem: drop that gem
						if(futureCell.isFree()&&(futureCell.piece!=null&&futureCell.piece.isNotDisabled())) {
							break;
						}
						// anything but an empty free cell blocks: continue from there
						if(!(futureCell.isFree()&&(futureCell.piece==null||futureCell.piece.isNotDisabled()))) {
							// Resume at the blocking row; skipped suppresses the y++ so that row
							// is checked next.
							y=channel;
							skipped=true;
							break;
						}
						channel++;
					}

					if(!skipped) {
						if(channel<GameConstants.cellCount) {
							Gem drop=column.cellAt(channel).piece;
							drop.setHovered(true);
							cell.setPiece(drop);
							column.cellAt(channel).setPiece(null);
							column.slots[y]=column.slots[channel];
							column.slots[channel]=null;
							channel++;
						}else if(!cell.isLocked()&&MatchThreeGame.stateHolder.state!=2) {
							int col=column.column;
							int row=y;
							Gem gem=column.board.spawnGem(col,row);

							Queue<IntPair> queue=column.queue;
							// Queued entries come before the weighted pick.
							if(queue!=null&&queue.size()>0) {
								IntPair holder=queue.remove();
								int replKey=holder.first;

								int type=replKey;
								// Type 18 is checked against goal 19, while counts stay keyed by
								// the raw type.
								if(type==18) type=19;

								boolean synthesize=true;

								if(goals.containsKey(type)) {
									if(counts.containsKey(replKey)) {
										counts.get(replKey).intValue();
									}
									if(counts.containsKey(replKey)&&counts.get(replKey)>=goals.get(type)) {
										System.out.println("Invalid gem type - this type has already appeared enough times to reach the goal");
										synthesize=false;
									}
								}

								if(synthesize) {
									gem.setGemType(holder.first);
									// Color 7 is not applied to type 0 or to a valid kind, which
									// keep the spawned color.
									if(!((holder.first==0||BoardEffects.isValidKind(holder.first))&&holder.second==7)) {
										gem.setColorIndex(holder.second);
									}
								}
							}else {
								Holder<Integer> spawnMap=column.weights;
								if(spawnMap!=null&&spawnMap.entries.head!=null) {
									// weighted pick, the weights are percentages
									float remaining=MatchThreeGame.scheduler.nextFloat()*100;
									PoolNode thisNode=spawnMap.entries.head;
									Object result=0;

									while(true) {
										if(thisNode==null) {
											result=spawnMap.value;
											break;
										}

										Holder.Entry entry=(Holder.Entry) thisNode;
										if(remaining>(float) entry.key) {
											remaining-=(float) entry.key;
										}else {
											result=entry.value;
											break;
										}

										thisNode=thisNode.prev;
									}

									// The default leaves the spawned gem as is. Otherwise getColor
									// gives the type, with 19 mapped to 18, and getKind gives the
									// color.
									if((int) result!=column.weights.value) {
										int color=BoardEffects.getColor((int) result);
										if(color==19) color=18;
										gem.setColorIndex(BoardEffects.getKind((int) result));
										gem.setGemType(color);
									}
								}
							}

							MoveFinder finder=GameBoard.getInstance().selector;
							// If no type has three, a plain gem of a color counted twice, or else
							// once, replaces the earlier pick.
							if(!finder.hasTypeWithThree()) {
								int[] typeCounts=finder.typeCounts;
								boolean found=false;
								for(int i=0;i<typeCounts.length;i++) {
									if(typeCounts[i]==2) {
										gem.setGemType(0);
										gem.setColorIndex(i);
										found=true;
										break;
									}
								}

								if(!found) {
									for(int i=0;i<typeCounts.length;i++) {
										if(typeCounts[i]==1) {
											gem.setGemType(0);
											gem.setColorIndex(i);
											break;
										}
									}
								}
							}

							if(autoFill||bonusActive) {
								int key=gem.gemType!=18?gem.gemType:19;
								if(goals.containsKey(key)) {
									int value=0;
									if(counts.containsKey(gem.gemType)) {
										value=counts.get(gem.gemType);
									}
									counts.put(gem.gemType,value+1);
									// goal reached: stop spawning this kind in every column
									if(counts.get(gem.gemType)>=goals.get(key)) {
										for(int d=0;d<columns.length;d++) {
											Column other=columns[d];
											int mappedKind=BoardEffects.setKind(0,key,7);
											Holder<Integer> adjustDen=other.weights;
											if(adjustDen!=null) {
												for(PoolNode entryNode=adjustDen.entries.head;entryNode!=null;entryNode=entryNode.prev) {
													Holder.Entry entry=(Holder.Entry) entryNode;
													if(entry.value.equals(mappedKind)) {
														// prev leads from head to tail and next leads back,
														// so head or tail moves when the entry is at an end.
														if(entryNode.next==null&&entryNode.prev==null) {
															adjustDen.entries.clear();
														}else {
															if(entryNode.next!=null) {
																entryNode.next.prev=entryNode.prev;
															}else {
																adjustDen.entries.head=(Holder.Entry) entryNode.prev;
															}

															if(entryNode.prev!=null) {
																entryNode.prev.next=entryNode.next;
															}else {
																adjustDen.entries.tail=(Holder.Entry) entryNode.next;
															}
														}
														Pools.free(entry);
													}
												}
											}
										}
									}
								}
							}

							gem.setHovered(true);
							gem.setX(cell.getX());
							// Spawns start above the board, and each further spawn in one pass
							// sits 60 higher. For example, channel 10 is 120 above channel 8.
							gem.setY(ScreenScale.verticalMargin()+800-134f-column.board.getY()+(channel-8)*60);

							cell.setPiece(gem);
							column.slots[y]=Pools.get(GemSlot.class,100).obtain();
							column.slots[y].gem=gem;
							column.slots[y].board=column.board;
							channel++;
						}
					}
				}

				if(!skipped) y++;
			}

			column.rebuildActiveSlots();
			// next points back toward head, so the gem below has already moved this frame.
			GemSlot slot=column.activeSlots.head;

			// originX acts as the vertical acceleration. The square root in bounceGems is only
			// real when it is negative, so a positive velocity means rising.
			float easeOut=GameConstants.originX;

			while(slot!=null) {
				if(slot.gem.isPicked()) {
					float timeLeft;

					if(slot.velocity<0) {
						slot.offset=0;
						timeLeft=delta;
					}else {
						float nextVelocity=easeOut*delta+slot.velocity;
						if(nextVelocity>0) {
							slot.offset=0;
							timeLeft=delta;
						}else {
							GemSlot below=(GemSlot) slot.next;
							if(below!=null&&!(below.velocity>0)) {
								float currentY=slot.gem.getY();
								float nextY=StringUtils.displacement(slot.velocity,easeOut,delta)+currentY;
								// When catching up, the gem waits 0.05 behind a resting gem below.
								// If the gem below is falling, it waits 0.05 minus the time that
								// gem has fallen.
								if(nextVelocity<=below.velocity&&nextY<=below.gem.getY()+GameConstants.cellSize) {
									// stagger the gem behind the one below it
									if(below.velocity==0) {
										slot.offset=below.offset+0.05f;
									}else {
										slot.offset=Math.max(0,0.05f-below.velocity/easeOut);
									}

									if(slot.velocity>0) {
										// A rising gem first reaches its apex at
										// -velocity/acceleration. For example, 100 and -1000 give
										// 0.1.
										float moveTime=(0-slot.velocity)/easeOut;
										slot.gem.moveBy(0,StringUtils.displacement(slot.velocity,easeOut,moveTime));
										slot.velocity=0;
										timeLeft=delta-moveTime;
									}else {
										timeLeft=delta;
									}
								}else {
									timeLeft=delta;
								}

								// The delay uses up frame time first. Example: an offset of 0.03
								// in a 0.016 frame leaves 0.014 and no move.
								if(slot.offset>0) {
									slot.offset-=timeLeft;
									if(slot.offset>=0) {
										timeLeft=0;
									}else {
										timeLeft=-slot.offset;
										slot.offset=0;
									}
								}
							}else {
								slot.offset=0;
								timeLeft=delta;
							}
						}
					}

					if(timeLeft>0) {
						int cCell=BoardGrid.worldToColumn(slot.gem.getX());
						float dy=StringUtils.displacement(slot.velocity,easeOut,timeLeft);
						int rCell=BoardGrid.worldToRow(slot.gem.getY()+dy);
						if(slot.board.isValidCell(cCell,rCell)) {
							Square check=slot.board.getCell(cCell,rCell);
							// A cell with flags 1 and 4 stops the gem. A falling gem that crosses
							// rows is snapped to its row and queued with flag 64.
							if(check.hasFlag(1)&&check.hasFlag(4)) {
								if(slot.velocity<0&&BoardGrid.worldToRow(slot.gem.getY())-rCell>0) {
									slot.gem.setY(BoardGrid.rowToWorld(BoardGrid.worldToRow(slot.gem.getY())));
									TileColumns pool=slot.board.swapQueue;
									Gem poolGem=slot.gem;
									TileColumns.PooledTile pooledTile=Pools.get(TileColumns.PooledTile.class,100).obtain();
									pooledTile.gem=poolGem;
									poolGem.getY();
									pooledTile.gem.setFlag(64);
									pool.pool.add(pooledTile);
								}

								slot.velocity=0;
							}else {
								slot.gem.moveBy(0,dy);
								slot.velocity=easeOut*timeLeft+slot.velocity;
							}
						}else {
							slot.gem.moveBy(0,dy);
							slot.velocity=easeOut*timeLeft+slot.velocity;
						}

						GemSlot below=(GemSlot) slot.next;
						// A gem never overlaps the one below; it rests on it and takes its
						// velocity.
						if(below!=null&&slot.gem.getY()<below.gem.getY()+GameConstants.cellSize) {
							slot.gem.setY(below.gem.getY()+GameConstants.cellSize);
							slot.velocity=below.velocity;
						}
					}

					// Within one unit of its cell, the gem snaps in and stops hovering.
					if(slot.gem.getY()<slot.gem.data.getY()+1) {
						slot.gem.setY(slot.gem.data.getY());
						slot.gem.setHovered(false);
						slot.velocity=0;
						slot.offset=0;

						// The growY and growX shift is 2 above a locked cell and 4 otherwise.
						if(slot.gem.data.getBelow()!=null&&slot.gem.data.getBelow().isLocked()) {
							Gem actor =slot.gem;
							actor.growY -=2;
							actor.growX +=2;
						}else {
							Gem actor =slot.gem;
							actor.growY -=4;
							actor.growX +=4;
						}
					}
				}

				slot=(GemSlot) slot.prev;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>Compares the gem's y with the lower limit.</p>
	 */
	@Override
	public boolean isOffscreen(Gem gem) {
		return gem.getY()<GameConstants.gridSize;
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>Jumps the gems above the point in an arc, the strength falling off with the row and column distance.</p>
	 */
	@Override
	public void bounceGems(float baseX,float baseY) {
		for(int i=0;i<8;i++) {
			Column column=columns[i];
			int x=BoardGrid.worldToColumn(baseX);
			int columnOffset=Math.abs(x-column.column);

			// Only the point's column and its direct neighbours react.
			if(columnOffset<=1) {
				column.refreshSlots();
				column.rebuildActiveSlots();
				int effectRows=3;
				float top=baseY-GameConstants.cellSize/2f;
				int rowIndex=0;
				GemSlot slot=column.activeSlots.head;
				while(slot!=null) {
					if(slot.gem.getY()>top) {
						float cellSize=GameConstants.cellSize;
						// The limit is three cells above the point plus one cell per gem counted,
						// and half a cell lower in the neighbouring columns.
						float limit=rowIndex*cellSize+(effectRows*cellSize+top)-cellSize/2f*columnOffset;
						if(slot.gem.getY()<limit) {
							// With an acceleration of -2000 and 60 units to go, velocity is the
							// square root of 180000, about 424. Velocity is only ever raised.
							float targetVelocity=(float) Math.sqrt((limit-slot.gem.getY())*-1.5f*GameConstants.originX);
							if(slot.velocity<targetVelocity) {
								slot.gem.setHovered(true);
								slot.velocity=targetVelocity;
							}
						}
						rowIndex++;
					}

					slot=(GemSlot) slot.prev;
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>Frees all slots of all columns.</p>
	 */
	@Override
	public void clear() {
		for(int i=0;i<GameConstants.columnCount;i++) {
			Column column=columns[i];
			column.activeSlots.clear();
			for(int p=0;p<8;p++) {
				if(column.slots[p]!=null) {
					Pools.free(column.slots[p]);
					column.slots[p]=null;
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>Scans each column from the last row down for a type zero gem that is not exiting and lies at or above the limit.</p>
	 */
	@Override
	public Gem findMatchingGem(List<Integer> columns,float cellSize) {
		// This is the spawn height less 5, and only gems at or above it count. Columns are tried
		// in list order and the first hit wins.
		float maxY=ScreenScale.verticalMargin()+800-134f-gems.getY()-5;

		Iterator<Integer> iterator=columns.iterator();
		while(iterator.hasNext()) {
			int counter=iterator.next();
			int y=GameConstants.cellCount-1;
			while(y>=0) {
				Gem gem=gems.getCell(counter,y).piece;
				if(gem==null||gem.isExiting()||gem.getY()<maxY||gem.gemType!=0) {
					y--;
					continue;
				}

				return gem;
			}
		}
		return null;
	}

	@Override
	public void init() {

	}

	/**
	 * Represents a board column (vertical).
	 */
	public class Column {

		/**
		 * Slots for the gems of the column.
		 */
		public final GemSlot[] slots=new GemSlot[GameConstants.cellCount*2];

		/**
		 * Queued gem types and colors to spawn.
		 */
		public Queue<IntPair> queue;

		/**
		 * The weights map.
		 */
		public Holder<Integer> weights;

		/**
		 * The active slots.
		 */
		public final NodeList<GemSlot> activeSlots=new NodeList<>();

		/**
		 * The board.
		 */
		public final GameBoard board;

		/**
		 * Keeps the position of the column.
		 */
		public final int column;

		/**
		 * Creates a new column.
		 * @param board the board.
		 * @param column the column.
		 */
		public Column(GameBoard board,int column) {
			this.board=board;
			this.column=column;
		}

		/**
		 * Returns an element.
		 * @param y the y position.
		 * @return the cell.
		 */
		public final Square cellAt(int y) {
			return board.getCell(column,y);
		}

		/**
		 * Rebuilds active slots from occupied slots in the column array.
		 */
		public final void rebuildActiveSlots() {
			activeSlots.clear();
			for(int p=0;p<8;p++) {
				if(this.slots[p]!=null) activeSlots.add(this.slots[p]);
			}
		}

		/**
		 * Refreshes column slot usage against the cells.
		 */
		public final void refreshSlots() {
			for(int row=0;row<GameConstants.cellCount;row++) {
				Gem gem=cellAt(row).piece;
				// Empty or disabled cells lose their slot, while an existing slot is kept with its
				// velocity.
				if(gem==null||!gem.isNotDisabled()) {
					if(slots[row]!=null) {
						Pools.free(slots[row]);
						slots[row]=null;
					}
					continue;
				}

				if(slots[row]==null) slots[row]=Pools.get(GemSlot.class,100).obtain();

				slots[row].gem=gem;
				slots[row].board=board;
			}
		}
	}

	/**
	 * Represents a gem slot for fall velocity tracking.
	 */
	public static class GemSlot extends PoolNode {

		/**
		 * The gem in this slot.
		 */
		public Gem gem;

		/**
		 * The fall velocity.
		 */
		public float velocity;

		/**
		 * The remaining delay before the gem falls on.
		 */
		public float offset;

		/**
		 * The board.
		 */
		public GameBoard board;

		/** {@inheritDoc} */
		@Override
		public void reset() {
			// Zeroing everything makes a reused slot start at rest, with no delay.
			super.reset();
			this.gem=null;
			this.velocity=0;
			this.offset=0;
			this.board=null;
		}

	}

}
