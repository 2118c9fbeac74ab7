/*
 * Checks a generated level: bedrock at the bottom, stone below, grass on top of the land and
 * resting water up to the water level.
 */
package p000com.mojang.minecraft.p004level.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import p000com.mojang.minecraft.p004level.LevelServer;

class LevelGeneratorTest {
    @Test
    void theLevelHasStoneBelowGrassOnTopAndWaterAtTheWaterLevel() {
        final LevelServer level = LevelGenerator.generate(16, 64, 16, new Random(1));
        boolean grass = false;
        boolean water = false;
        for(int x = 0; x < 16; x++) {
            for(int z = 0; z < 16; z++) {
                assertEquals(7, level.getTile(x, 0, z));
                assertEquals(1, level.getTile(x, 1, z));
                int y = 63;
                while(level.getTile(x, y, z) == 0) {
                    y--;
                }
                grass |= level.getTile(x, y, z) == 2 && y >= 32;
                water |= level.getTile(x, 32, z) == 9 && y == 32;
            }
        }
        assertTrue(grass);
        assertTrue(water);
    }
}
