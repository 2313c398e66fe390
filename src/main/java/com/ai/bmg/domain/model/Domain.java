/*
 * A JPA entity holding one domain record: a code, name, version, directory name and data status
 * under a database-generated key.
 */
package com.ai.bmg.domain.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Domain {
	/**
	 * There is no setter, so the key is null until the persistence provider assigns a value on
	 * save.
	 */
	@Id
	@GeneratedValue
	private Long domainId;
	private String code;
	private String name;
	private String version;
	private String dirName;
	/**
	 * The tests store single-letter values such as "U" and "E" here and filter queries on them.
	 */
	private String dataStatus;

	public Long getDomainId() {
		return domainId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}
}
