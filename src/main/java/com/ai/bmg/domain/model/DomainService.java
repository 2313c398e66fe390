/*
 * A JPA entity for a service that belongs to one Domain, with code, name, status and parameter
 * names stored in columns. It also carries an in-memory property map that query code can fill with
 * values read from related rows. The tests read the owning domain's id, name, version, code and
 * directory name from that map.
 */
package com.ai.bmg.domain.model;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

@Entity
public class DomainService {
	@Id
	@GeneratedValue
	private Long domainServiceId;
	private String code;
	private String name;
	private String dataStatus;
	/**
	 * Stored as one plain string; the tests put the service name plus "Id" here, for example
	 * "queryId".
	 */
	private String parameterNames;
	/**
	 * Many services can point at the same Domain, and this link is what domain-level queries join
	 * through.
	 */
	@ManyToOne
	private Domain domain;
	/**
	 * Marked transient, so it is neither saved nor loaded. Each instance starts with an empty map
	 * that fills only through the mutable map the getter returns.
	 */
	@Transient
	private Map<String, Object> customProperties = new HashMap<>();

	public Long getDomainServiceId() {
		return domainServiceId;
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

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public String getParameterNames() {
		return parameterNames;
	}

	public void setParameterNames(String parameterNames) {
		this.parameterNames = parameterNames;
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public Map<String, Object> getCustomProperties() {
		return customProperties;
	}
}
