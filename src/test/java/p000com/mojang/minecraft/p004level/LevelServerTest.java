/*
 * Runs the tiles' rules through the level as the server ticks it: falling tiles, liquids, grass and
 * flowers, and the delay of scheduled ticks.
 */
package p000com.mojang.minecraft.p004level;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

class LevelServerTest {
    @Test
    void sandFallsToTheGroundAndOnWhenItsGroundGoes() {
        final LevelServer level = new LevelServer(4, 8, 4);
        // A solid cell at y 2 is written without updates; the tile placed at y 5 falls at once, in
        // its onPlace, and rests on it at y 3.
        level.setTileNoUpdate(1, 2, 1, 1);
        level.setTile(1, 5, 1, 12);
        assertEquals(0, level.getTile(1, 5, 1));
        assertEquals(12, level.getTile(1, 3, 1));
        // Clearing the support through setTile notifies the tile above, which falls on to the
        // floor at y 0.
        level.setTile(1, 2, 1, 0);
        assertEquals(0, level.getTile(1, 3, 1));
        assertEquals(12, level.getTile(1, 0, 1));
    }

    @Test
    void waterFallsSpreadsAndSettlesAndLavaMeetingItMakesStone() {
        final LevelServer level = new LevelServer(5, 4, 5);
        for(int x = 0; x < 5; x++) {
            for(int z = 0; z < 5; z++) {
                level.setTileNoUpdate(x, 0, z, 1);
            }
        }
        // With a floor of id 1 under an empty 5 by 5 by 3 space, 100 ticks let the water from the
        // top fill every cell and settle as 9.
        level.setTile(2, 3, 2, 8);
        tick(level, 100);
        for(int y = 1; y < 4; y++) {
            for(int x = 0; x < 5; x++) {
                for(int z = 0; z < 5; z++) {
                    assertEquals(9, level.getTile(x, y, z));
                }
            }
        }
        // Placing 10 into the settled water keeps it there and turns the water it touches, below
        // and beside, into 1.
        level.setTile(2, 2, 2, 10);
        assertEquals(10, level.getTile(2, 2, 2));
        assertEquals(1, level.getTile(2, 1, 2));
        assertEquals(1, level.getTile(1, 2, 2));
    }

    @Test
    void lavaWaitsSixteenTicksWhereWaterWaitsOne() {
        final LevelServer water = new LevelServer(5, 4, 5);
        water.setTile(3, 3, 3, 8);
        tick(water, 1);
        // Water placed at y 3 reaches the bottom after a single tick.
        assertEquals(8, water.getTile(3, 0, 3));
        final LevelServer level = new LevelServer(5, 4, 5);
        level.setTile(1, 3, 1, 10);
        // After 15 ticks the cell below the lava is still empty, and the 16th tick fills it.
        tick(level, 15);
        assertEquals(0, level.getTile(1, 2, 1));
        tick(level, 1);
        assertEquals(10, level.getTile(1, 2, 1));
    }

    @Test
    void grassDiesInTheDarkAndSpreadsInTheLightAndFlowersNeedLitDirtOrGrass() {
        final LevelServer level = new LevelServer(20, 4, 20);
        // The covered 2 at (1,1,1) must turn to 3 and the lit 3 beside the 2 at (5,1,5) to 2; the
        // 6 on 1 at (10,2,10) and the 6 on 3 shaded by 1 at (14,1,14) must vanish, while the 6 on
        // lit 3 at (17,2,17) stays.
        level.setTileNoUpdate(1, 1, 1, 2);
        level.setTileNoUpdate(1, 2, 1, 1);
        level.setTileNoUpdate(5, 1, 5, 2);
        level.setTileNoUpdate(6, 1, 5, 3);
        level.setTileNoUpdate(10, 1, 10, 1);
        level.setTileNoUpdate(10, 2, 10, 6);
        level.setTileNoUpdate(14, 0, 14, 3);
        level.setTileNoUpdate(14, 1, 14, 6);
        level.setTileNoUpdate(14, 3, 14, 1);
        level.setTileNoUpdate(17, 1, 17, 3);
        level.setTileNoUpdate(17, 2, 17, 6);
        await(level, () -> level.getTile(1, 1, 1) == 3 && level.getTile(6, 1, 5) == 2 && level.getTile(10, 2, 10) == 0
            && level.getTile(14, 1, 14) == 0);
        assertEquals(2, level.getTile(5, 1, 5));
        assertEquals(6, level.getTile(17, 2, 17));
    }

    private static void tick(final LevelServer level, final int ticks) {
        for(int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    // Ticks until the condition holds; random ticks reach a given cell once in about 400 ticks.
    private static void await(final LevelServer level, final BooleanSupplier condition) {
        // This level has 1600 cells, so each tick makes 1600 / 400 = 4 random draws; after a
        // million ticks the loop gives up and the assert then fails.
        for(int i = 0; i < 1000000 && !condition.getAsBoolean(); i++) {
            level.tick();
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
