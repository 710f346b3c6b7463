/*
 * Labels each kind of game object; every object passes one to its constructor.
 */
package tr.gov.mirorio.oyun.siber_guvenlik_oyunu.object;

public enum ObjectID {
    Player, Block, Coins, Station, GroundBlock, PuzzlePiece,BonusDoor,
}
