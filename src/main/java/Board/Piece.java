/*
 * Describes how one board cell is drawn: a mode code plus a color or image, which
 * Board_2.paintPieces reads through getDraw, getColor and getImage. Setters change the instance in
 * place, so a piece shared across cells, like Board_2's default blank piece, changes everywhere at
 * once.
 */
package Board;

import java.awt.Color;
import java.awt.Image;

public class Piece {
	public static final int DRAW_NOTHING = 0;
	public static final int DRAW_IMAGE = 1;
	public static final int DRAW_CIRCLE = 2;
	public static final int DRAW_SQUARE = 3;
	public static final int DRAW_RNDSQUARE = 4;
	
	private Image img = null;
	/**
	 * Starts at -1, outside every mode, but each constructor overwrites it.
	 */
	private int draw = -1;
	private Color color = null;

	public Piece() {
		this(new Color(128, 128, 128));
	}
	
	public Piece(Color color, int draw) {
		this.color = color;
		this.draw = draw;
	}
	
	public Piece(Color color) {
		this(color, DRAW_CIRCLE);
	}
	
	public Piece(int draw) {
		this(new Color(128, 128, 128), draw);
	}
	
	public Piece(Image i) {
		this.draw = DRAW_IMAGE;
		this.img = i;
	}
	
	public void setDrawNothing() {
		color = null;
		draw = DRAW_NOTHING;
	}
	public void setDrawCircle(Color color) {
		this.color = color;
		this.draw = DRAW_CIRCLE;
	}
	public void setDrawSquare(Color color) {
		this.color = color;
		this.draw = DRAW_SQUARE;
	}
	public void setDrawRoundedSquare(Color color) {
		this.color = color;
		this.draw = DRAW_RNDSQUARE;
	}
	public void setDrawImage(Image img) {
		this.draw = DRAW_IMAGE;
		this.img = img;
	}
	
	public Image getImage() {
		return img;
	}
	
	/**
	 * Any code outside 0 to 4 comes back as -1, which no case in paintPieces matches, so the cell
	 * is left empty.
	 */
	public int getDraw() {
		switch(draw) {
			case DRAW_NOTHING:
				return DRAW_NOTHING;
			case DRAW_IMAGE:
				return DRAW_IMAGE;
			case DRAW_CIRCLE:
				return DRAW_CIRCLE;
			case DRAW_SQUARE:
				return DRAW_SQUARE;
			case DRAW_RNDSQUARE:
				return DRAW_RNDSQUARE;
			default:
				return -1;
		}
	}
	
	public Color getColor() {
		return color;
	}
}
