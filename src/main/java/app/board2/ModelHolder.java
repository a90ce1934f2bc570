package app.board2;

import app.board.view.BoardGrid;

/**
 * Keeps a model.
 */
public class ModelHolder {

	/**
	 * The actual model.
	 */
	public final BoardGrid model;

	/**
	 * Constructs a new ModelHolder object.
	 * @param model the model to hold.
	 */
	public ModelHolder(BoardGrid model) {
		// The model is stored as given, without a null check.
		this.model=model;
	}

}
