/*
 * Keeps player names in a set that is loaded from the file at construction and rewritten in full
 * after every add or remove. While caseSensitive is false, load, add, remove and contains all
 * lower-case the name, so lookups match the stored entries. A file that cannot be read is created
 * empty if absent, and the failure is logged.
 */
package p000com.mojang.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

/**
 * A set of player names backed by a file, one name per line.
 */
public final class PlayerListFile {
    private static Logger LOGGER = MinecraftServer.logger;
    private String name;
    private File file;
    private boolean caseSensitive;
    private Set<String> players = new HashSet<>();
    
    public PlayerListFile(final String name, final File file, final boolean caseSensitive) {
        this.name = name;
        this.file = file;
        this.caseSensitive = caseSensitive;
        //Loads the list file into memory (the Set<String> players)
        this.load();
    }
    
    private void load() {
        try {
            final BufferedReader reader = new BufferedReader(new FileReader(this.file));
            // The update clause runs after the body, so while caseSensitive is false each line is
            // added already lower-cased; "PlayerOne" is stored as "playerone", and a blank line is
            // stored as an empty string.
            for(String line; (line = reader.readLine()) != null; this.players.add(line)) {
                if(!this.caseSensitive) {
                    line = line.toLowerCase();
                }
            }
            reader.close();
        } catch(final IOException ex) {
        	try {
                // This does nothing if the file already exists, and the warning is logged either
                // way.
                this.file.createNewFile();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        	
            LOGGER.warning("Failed to load player list \"" + this.name + "\". (" + ex + ")");
        }
    }
    
    private void save() {
        try {
            // FileWriter truncates the file, so the whole set is rewritten in HashSet iteration
            // order, not insertion order.
            final PrintWriter writer = new PrintWriter(new FileWriter(this.file));
            final Iterator<String> i = this.players.iterator();
            
            while(i.hasNext()) {
                final String line = i.next();
                writer.println(line);
            }
            
            writer.close();
        } catch(final IOException ex) {
        	// When saving fails, the set in memory keeps the change but the file does not.
        	LOGGER.warning("Failed to save player list \"" + this.name + "\". (" + ex + ")");
        }
    }
    
    public final void add(String player) {
        if(!this.caseSensitive) {
            player = player.toLowerCase();
        }
        
        this.players.add(player);
        // Saves at once, so each change costs a full rewrite of the file.
        this.save();
    }
    
    public final void remove(String player) {
        if(!this.caseSensitive) {
            player = player.toLowerCase();
        }
        
        // Removing a name that is absent still rewrites the file.
        this.players.remove(player);
        this.save();
    }
    
    public final boolean contains(String player) {
        if(!this.caseSensitive) {
            player = player.toLowerCase();
        }
        
        // Lower-casing here lets "ABC" find the stored "abc".
        return this.players.contains(player);
    }
}
