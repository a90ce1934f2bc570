/*
 * Wraps an item with a rank so that items sort by rank; when compared against null, this item
 * ranks higher.
 */
package app.network2;

public class RankedItem<S extends Comparable<S>, T> implements Comparable {
  public T item;
  public S rank;

  public RankedItem(T item, S rank) {
    super();
    this.item = item;
    this.rank = rank;
  }

  @Override
  public int compareTo(Object o) {
    RankedItem<S, T> other = (RankedItem<S, T>) o;
    if (other == null) {
      return 1;
    }
    return this.rank.compareTo(other.rank);
  }
}
