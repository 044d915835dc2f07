/*
 * Declares an empty final potion slot type with no fields or methods.
 */
package unnamed;

public final class PotionSlot {
}
