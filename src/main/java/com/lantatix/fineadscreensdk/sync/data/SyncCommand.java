package com.lantatix.fineadscreensdk.sync.data;

import com.lantatix.fineadscreensdk.data.GSONData;

/**
 *
 * App간의 Sync 처리를 위해서  command data를 json형태로 만들기 위해 사용하는 DTO
 */
public class SyncCommand extends GSONData {
	/**
	 * The names match the keys ScreenSyncManager.COMMAND and COMMAND_DATA that handleCommand reads
	 * back.
	 */
	public String command;
	public String commandData;


	/**
	 * Values are copied, so reusing a builder leaves earlier commands unchanged.
	 */
	private SyncCommand(Builder builder) {
		command = builder.command;
		commandData = builder.commandData;
	}


	/**
	 * {@code SyncCommand} builder static inner class.
	 */
	public static class Builder {
		/**
		 * Either field may stay null; requestAppInfo never sets commandData.
		 */
		public String command;
		public String commandData;

		/**
		 * Returns a {@code SyncCommand} built from the parameters previously set.
		 *
		 * @return a {@code SyncCommand} built with parameters of this {@code SyncCommand.Builder}
		 */
		public SyncCommand build() {
			return new SyncCommand(this);
		}

		/**
		 * Sets the {@code command} and returns a reference to this Builder so that the methods can be chained together.
		 *
		 * @param val the {@code command} to set
		 * @return a reference to this Builder
		 */
		public Builder setCommand(String val) {
			command = val;
			return this;
		}

		/**
		 * Sets the {@code commandData} and returns a reference to this Builder so that the methods can be chained together.
		 *
		 * @param val the {@code commandData} to set
		 * @return a reference to this Builder
		 */
		public Builder setCommandData(String val) {
			commandData = val;
			return this;
		}
	}
}
