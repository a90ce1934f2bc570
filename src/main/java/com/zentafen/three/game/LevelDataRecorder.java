/*
 * Stores level progress in a local binary file. The file holds a four-byte current level, followed
 * by records of one star byte and a four-byte score. The constructor opens the file for read and
 * write, reads the header and as many records as fit into levelRecords, and sets valid to say
 * whether the file can be written. setCurrentLevel rewrites the file down to a new header, and
 * close releases it.
 */
package com.zentafen.three.game;

import app.chest.save.MatchGame;
import app.network2.JsonBuilder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class LevelDataRecorder implements Closeable {

    /**
     * Number of slots read by the constructor, including slots left null by a failed read;
     * setCurrentLevel resets it to 0.
     */
    public int recordCount;

    /**
     * Falls back to 1 when the file is new, unreadable, or holds 0.
     */
    public int currentLevel;

    public RandomAccessFile file;

    /**
     * False when the directory cannot be made, when any I/O step throws, or after close;
     * setCurrentLevel writes only while it is true.
     */
    public boolean valid;

    public LinkedList<LevelEntry> history = new LinkedList<>();
    /**
     * The array has one slot more than the total level count; loading fills at most indexes 0 to
     * total-1. The level info must already be available when this object is built.
     */
    public LevelSlot[] levelRecords = new LevelSlot[MatchGame.getLevelInfo().getTotalLevels() + 1];


    public LevelDataRecorder(String fileName) {
        FileHandle handle = Gdx.files.local(fileName);

        try {
            handle.file().getParentFile().mkdirs();
            // When the directory is missing, no file is opened and file stays null.
            if(!(handle.file().getParentFile().exists())) {
                this.currentLevel = 1;
                this.valid = false;
                return;
            }

            this.file = new RandomAccessFile(handle.file(), "rw");
            int length = (int) handle.length();
            // An empty file receives a four-byte header of 1.
            if(length == 0) {
                this.currentLevel = 1;
                this.file.writeInt(this.currentLevel);
                this.valid = true;
                return;
            }

            byte[] data = new byte[length];
            this.file.readFully(data);
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // ByteBuffer reads big-endian, which matches the order RandomAccessFile.writeInt uses.
            this.currentLevel = buffer.getInt();
            // A zero header is corrected in the buffer only; the file still holds 0.
            if(this.currentLevel == 0) {
                this.currentLevel = 1;
                buffer.putInt(0, this.currentLevel);
            }

            // A file of exactly four bytes holds just the header and loads no records.
            if(buffer.capacity() > 4) {
                buffer.position(4);

                int i = 0;
                while(i < MatchGame.getLevelInfo().getTotalLevels()) {
                    LevelSlot entry;
                    // Each record takes five bytes. If a record is truncated, its read throws and
                    // the slot is stored as null but still counted. Example: with 11 bytes, the
                    // first record reads fully and the next slot is null.
                    try {
                        entry = new LevelSlot();
                        entry.record.stars = buffer.get();
                        entry.record.score = buffer.getInt();
                    } catch(Exception ex) {
                        entry = null;
                    }

                    this.levelRecords[i] = entry;
                    this.recordCount++;
                    // Loading stops once the buffer is fully consumed or the total level count is
                    // reached.
                    if(buffer.position() < buffer.capacity()) {
                        ++i;
                        continue;
                    }

                    this.valid = true;
                    return;
                }
            }

            this.valid = true;
            return;
        } catch(Exception e) {
            this.currentLevel = 1;
            this.valid = false;
        }
    }

    /**
     * The file is truncated to the new header, which drops all stored records from it;
     * levelRecords in memory is left as it was.
     */
    public void setCurrentLevel(int i) {
        try {
            this.currentLevel = i;
            this.recordCount = 0;
            if(this.valid) {
                this.file.setLength(0);
                this.file.writeInt(this.currentLevel);
            }
        } catch(Exception e) {
            this.valid = false;
        }
    }

    @Override
    public void close() throws IOException {
        if(this.file != null) {
            this.file.close();
        }
        this.valid = false;
    }

    public static class LevelEntry {
        public int levelIndex;
        public LevelSlot slot;
    }

    public static class LevelSlot {
        public LevelRecord record = new LevelRecord();
    }

    public static class LevelRecord implements JsonBuilder.JsonWritable {
        public int score;
        public byte stars;
        @Override
        public void fillFields(JsonBuilder jsonWriter) {
            jsonWriter.writeValue("stars", this.stars);
            jsonWriter.writeValue("score", this.score);
        }

        public int getScore() {
            return this.score;
        }

        public byte getStars() {
            return this.stars;
        }

        /**
         * Only LevelSlot's field initializer uses this constructor, which a nested class is
         * allowed to call.
         */
        private LevelRecord() {
            super();
        }


        public LevelRecord(int stars, int score) {
            super();
            this.score = score;
            // Stars are narrowed to a byte, so 200 is stored as -56.
            this.stars = (byte)stars;
        }

    }
}
