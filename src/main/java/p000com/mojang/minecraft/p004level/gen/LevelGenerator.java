/*
 * Builds a level from the noise classes: a height field of NoiseOctaves warped by NoiseGen2 and
 * NoisePerlin, with bedrock at the bottom, stone under dirt under grass, and resting water up to
 * the water level, half the height.
 */
package p000com.mojang.minecraft.p004level.gen;

import java.util.Random;

import p000com.mojang.minecraft.p004level.LevelServer;
import p000com.mojang.minecraft.p004level.gen.noise.NoiseGen;
import p000com.mojang.minecraft.p004level.gen.noise.NoiseGen2;
import p000com.mojang.minecraft.p004level.gen.noise.NoiseOctaves;
import p000com.mojang.minecraft.p004level.gen.noise.NoisePerlin;
import p000com.mojang.minecraft.p004level.p005a.Tile;

public final class LevelGenerator {

    public static LevelServer generate(int width, int height, int depth, Random random) {
        LevelServer level = new LevelServer(width, height, depth);
        NoiseGen noise = new NoiseGen2(new NoiseOctaves(random, 8), new NoisePerlin(random));
        int waterLevel = height / 2;

        for(int x = 0; x < width; x++) {
            for(int z = 0; z < depth; z++) {
                int surface = Math.max(1, Math.min(height - 1, waterLevel + (int)(noise.generateNoise(x, z) / 8)));
                for(int y = 0; y < height; y++) {
                    int id = y == 0 ? Tile.bedrock.blockID : y < surface - 3 ? Tile.stone.blockID : y < surface ? Tile.dirt.blockID
                        : y == surface ? Tile.grass.blockID : y <= waterLevel ? Tile.stillWater.blockID : 0;
                    level.setTileNoUpdate(x, y, z, id);
                }
            }
        }
        return level;
    }
}
