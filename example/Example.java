/*
 * Shows a die-driven board loop. The program sets up an 8 x 8 checkered board with grid lines and
 * three starting pieces, then waits for clicks forever. Each click either places a die-chosen
 * piece or removes one, and the board is repainted every time.
 */
import java.awt.Color;
import java.awt.Graphics;

import Board.Board_2;
import Board.Coordinate;
import Board.Piece;

/**
 * Plays the caller's part: an 8 x 8 board where a click on an empty cell places a piece, picked by
 * a roll of the die, and a click on a piece removes it. Closing the window ends it.
 */
public class Example {
	public static void main(String[] args) {
		// The roll is held in a one-element array because the anonymous subclass can only capture
		// an effectively final local, while the loop below still needs to change the value it
		// paints.
		final int[] roll = {0};
		Board_2 board = new Board_2(8, 8, "Example") {
			@Override
			public void paintText(Graphics g) {
				g.setColor(Color.BLACK);
				g.drawString("Last roll: " + roll[0], 15, 25);
			}
		};
		board.setCheckeredBoard(new Color(240, 217, 181), new Color(181, 136, 99));
		board.toggleGridLines(Color.DARK_GRAY);
		Color[] colors = {Color.RED, Color.BLUE, Color.GREEN};
		int[] modes = {Piece.DRAW_CIRCLE, Piece.DRAW_SQUARE, Piece.DRAW_RNDSQUARE};
		for(int i = 0; i < 3; i++)
			board.placePiece(4, 3 + i, new Piece(colors[i], modes[i]));
		board.repaint();
		
		// getClick blocks, so it runs here on the main thread, never on the event thread.
		while(true) {
			Coordinate c = board.getClick();
			// The cell is compared by identity with the board's blank piece, so a cell holding any
			// other Piece counts as occupied.
			if(board.getPiece(c.getRow(), c.getCol()) == board.getBlankPiece()) {
				roll[0] = board.rollDie();
				// Taking the roll modulo 3 picks matching colour and mode entries. For example, a
				// roll of 4 gives index 1, a blue square, and a roll of 6 gives index 0, a red
				// circle.
				board.placePiece(c, new Piece(colors[roll[0] % 3], modes[roll[0] % 3]));
			} else
				// removePiece is 0-based, getClick 1-based.
				board.removePiece(c.getRow() - 1, c.getCol() - 1);
			board.repaint();
		}
	}
}
