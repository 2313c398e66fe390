/*
 * Boots the Spring application context from this package, so component scanning and
 * auto-configuration start here.
 */
package com.ai.bmg;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class BmgApplication {
	public static void main(String[] args) {
		SpringApplication.run(BmgApplication.class, args);
	}
}
