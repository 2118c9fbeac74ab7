/*
 * Builds one line per record: a three-character marker (blank, "  !" for WARNING, "***" for
 * SEVERE), the time from MinecraftServer.timeFormat, then the message.
 */
package p000com.mojang.minecraft.server;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Formats log records as a level marker, a timestamp and the message.
 */
final class LogFormatter extends Formatter {
    
    @Override
	public final String format(final LogRecord record) {
        final Level level = record.getLevel();
        String prefix = "   ";
        
        if(level == Level.WARNING) {
            prefix = "  !";
        }
        
        if(level == Level.SEVERE) {
            prefix = "***";
        }
        
        // The raw message is used without parameter substitution; a WARNING becomes "  !", two
        // spaces, the time, two spaces, the text, then a newline.
        return prefix + "  " + MinecraftServer.timeFormat.format(record.getMillis()) + "  " + record.getMessage() + "\n";
    }
}
