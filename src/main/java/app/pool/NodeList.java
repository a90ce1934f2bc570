/*
 * Intrusive FIFO queue of PoolNodes linked through their own prev and next fields: add links at
 * the tail and removeFirst unlinks the head.
 */
package app.pool;

public class NodeList<T extends PoolNode> {
	public T head;
	public T tail;

	public NodeList() {
	}

	public void clear() {
		head = null;
		tail = null;
	}

	/**
	 * After add(A) then add(B), head is A, tail is B, A.prev is B and B.next is A.
	 */
	public void add(T item) {
		T next = tail;

		item.prev = null;
		item.next = next;

		tail = item;
		if (next == null)
			head = item;
		else
			next.prev = item;
	}

	public T removeFirst() {
		T newHead;
		T currentHead = head;
		if (currentHead != null) {
			newHead = (T) currentHead.prev;
			head = newHead;
			if (newHead != null) {
				newHead.next = null;
			} else {
				tail = null;
			}
		}
		return currentHead;
	}
}
